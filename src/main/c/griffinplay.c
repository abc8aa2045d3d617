/* The app's JNI library: the service address and request key come from the environment of the host. */
#include <jni.h>
#include <stdlib.h>

static jstring env_string(JNIEnv *env, const char *name)
{
    const char *value = getenv(name);
    return value ? (*env)->NewStringUTF(env, value) : NULL;
}

JNIEXPORT jstring JNICALL
Java_com_britetro_griffinplay_remote_AppApiHelper_getValue(JNIEnv *env, jclass clazz)
{
    (void) clazz;
    return env_string(env, "GRIFFINPLAY_SERVICE_URL");
}

JNIEXPORT jstring JNICALL
Java_com_britetro_griffinplay_remote_DecInterceptor_getKeyValue(JNIEnv *env, jclass clazz)
{
    (void) clazz;
    return env_string(env, "GRIFFINPLAY_SERVICE_KEY");
}
