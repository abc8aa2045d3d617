// Stand-in for com.amitshekhar.android:rx2-android-networking (Rx2AndroidNetworking), which no registry serves.
package com.rx2androidnetworking;

/**
 * This stub offers only get and post; the library class also builds head, put, delete, patch,
 * download and upload requests.
 */
public class Rx2AndroidNetworking {

    private Rx2AndroidNetworking() {
    }

    public static Rx2ANRequest.GetRequestBuilder get(String url) {
        return new Rx2ANRequest.GetRequestBuilder(url);
    }

    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder(url);
    }
}
