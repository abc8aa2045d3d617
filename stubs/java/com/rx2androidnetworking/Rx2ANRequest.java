// Stand-in for rx2-android-networking's Rx2ANRequest: one HTTP call over OkHttp, the answer parsed by Gson as a Single.
package com.rx2androidnetworking;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Rx2ANRequest {

    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final String url;
    private final Map<String, String> queryParameters;
    private final Map<String, String> bodyParameters;
    private final OkHttpClient client;
    private final boolean post;

    private Rx2ANRequest(String url, Map<String, String> queryParameters, Map<String, String> bodyParameters,
                         OkHttpClient client, boolean post) {
        this.url = url;
        this.queryParameters = queryParameters;
        this.bodyParameters = bodyParameters;
        this.client = client != null ? client : DEFAULT_CLIENT;
        this.post = post;
    }

    public <T> Single<T> getObjectSingle(final Class<T> objectClass) {
        // Failures reach the subscriber as IOException or a Gson parse exception, where the
        // library wraps errors in ANError.
        return Single.fromCallable(() -> parse(objectClass));
    }

    public <T> Single<List<T>> getObjectListSingle(final Class<T> objectClass) {
        return Single.fromCallable(() -> parse(TypeToken.getParameterized(List.class, objectClass).getType()));
    }

    private <T> T parse(Type type) throws IOException {
        HttpUrl parsed = url != null ? HttpUrl.parse(url) : null;
        if (parsed == null) {
            throw new IOException("Invalid url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            request.post(form.build());
        }
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + ": " + text);
            }
            T result = GSON.fromJson(text, type);
            if (result == null) {
                throw new IOException("Empty response");
            }
            return result;
        }
    }

    public static class GetRequestBuilder {

        private final String url;
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private OkHttpClient client;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addQueryParameter(Map<String, String> queryParameterMap) {
            if (queryParameterMap != null) {
                queryParameters.putAll(queryParameterMap);
            }
            return this;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.client = okHttpClient;
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(url, queryParameters, new LinkedHashMap<String, String>(), client, false);
        }
    }

    public static class PostRequestBuilder {

        private final String url;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        /**
         * Unlike the library's builder, this POST builder has no setOkHttpClient, so a POST always
         * uses the shared default client.
         */
        public Rx2ANRequest build() {
            return new Rx2ANRequest(url, new LinkedHashMap<String, String>(), bodyParameters, null, true);
        }
    }
}
