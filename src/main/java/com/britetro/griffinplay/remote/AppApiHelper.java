/*
 * Implements the app's ApiHelper calls with Rx2AndroidNetworking, each returning an RxJava Single
 * that emits one parsed response. Every method except getResponse POSTs to the same endpoint from
 * the native getValue. The caller's JSONObject goes as one form field named json, after its text
 * passes through DecInterceptor.decrypt. Those methods differ only in the class the response is
 * parsed into, and whether it is parsed as a list or one object. getResponse instead sends a GET
 * to a caller-supplied URL with query parameters.
 */
package com.britetro.griffinplay.remote;

import api.ApiHelper;

import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import model.LiveCategory;
import model.Movie;
import model.MovieDetails;
import model.Series;
import model.SeriesCategory;
import model.TrendItem;
import model.VodCategory;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import response.SeriesInfo;
import response.ServerResponse;

public class AppApiHelper implements ApiHelper {

    /**
     * Native method whose string is used as the POST URL; it is called again for every request.
     */
    public static native String getValue();

    @Override
    public Single<List<SeriesCategory>> getSeriesCategories(JSONObject request) {
        // decrypt is a character-wise XOR, so applying it to the plain JSON text encodes it; if it
        // returns null because there is no key or it threw, null is passed as the json value.
        return Rx2AndroidNetworking.post(getValue())
                .addBodyParameter("json", DecInterceptor.decrypt(request.toString()))
                .build()
                .getObjectListSingle(SeriesCategory.class);
    }

    @Override
    public Single<SeriesInfo> getSeriesDetails(JSONObject request) {
        // Parses the body as one SeriesInfo object rather than a list.
        return Rx2AndroidNetworking.post(getValue())
                .addBodyParameter("json", DecInterceptor.decrypt(request.toString()))
                .build()
                .getObjectSingle(SeriesInfo.class);
    }

    @Override
    public Single<List<VodCategory>> getMovieCategories(JSONObject request) {
        // Sends the same kind of request as getMovieCategoryList; what comes back depends on the
        // JSON the caller builds.
        return Rx2AndroidNetworking.post(getValue())
                .addBodyParameter("json", DecInterceptor.decrypt(request.toString()))
                .build()
                .getObjectListSingle(VodCategory.class);
    }

    @Override
    public Single<List<MovieDetails>> getMovieDetailsList(JSONObject request) {
        return Rx2AndroidNetworking.post(getValue())
                .addBodyParameter("json", DecInterceptor.decrypt(request.toString()))
                .build()
                .getObjectListSingle(MovieDetails.class);
    }

    @Override
    public Single<List<LiveCategory>> getLiveCategories(JSONObject request) {
        return Rx2AndroidNetworking.post(getValue())
                .addBodyParameter("json", DecInterceptor.decrypt(request.toString()))
                .build()
                .getObjectListSingle(LiveCategory.class);
    }

    @Override
    public Single<List<Movie>> getMovieList(JSONObject request) {
        // Same request shape as getLatestMovies; only the caller's JSON tells them apart.
        return Rx2AndroidNetworking.post(getValue())
                .addBodyParameter("json", DecInterceptor.decrypt(request.toString()))
                .build()
                .getObjectListSingle(Movie.class);
    }

    @Override
    public Single<List<VodCategory>> getMovieCategoryList(JSONObject request) {
        return Rx2AndroidNetworking.post(getValue())
                .addBodyParameter("json", DecInterceptor.decrypt(request.toString()))
                .build()
                .getObjectListSingle(VodCategory.class);
    }

    @Override
    public Single<List<Movie>> getLatestMovies(JSONObject request) {
        return Rx2AndroidNetworking.post(getValue())
                .addBodyParameter("json", DecInterceptor.decrypt(request.toString()))
                .build()
                .getObjectListSingle(Movie.class);
    }

    @Override
    public Single<ServerResponse> getResponse(Map<String, String> options, String url) {
        // A new OkHttpClient with default settings is built on every call and set on this request
        // alone.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .build();
        // Each entry in options becomes a URL query parameter; the body is parsed as a single
        // ServerResponse.
        return Rx2AndroidNetworking.get(url)
                .addQueryParameter(options)
                .setOkHttpClient(client)
                .build()
                .getObjectSingle(ServerResponse.class);
    }

    @Override
    public Single<MovieDetails> getMovieInfo(JSONObject request) {
        // Unlike getMovieDetailsList, this parses one MovieDetails object, not a list.
        return Rx2AndroidNetworking.post(getValue())
                .addBodyParameter("json", DecInterceptor.decrypt(request.toString()))
                .build()
                .getObjectSingle(MovieDetails.class);
    }

    @Override
    public Single<List<Series>> getLatestSeries(JSONObject request) {
        return Rx2AndroidNetworking.post(getValue())
                .addBodyParameter("json", DecInterceptor.decrypt(request.toString()))
                .build()
                .getObjectListSingle(Series.class);
    }

    @Override
    public Single<List<TrendItem>> getTrends(JSONObject request) {
        // Same POST pattern as the other calls, parsed into a list of TrendItem.
        return Rx2AndroidNetworking.post(getValue())
                .addBodyParameter("json", DecInterceptor.decrypt(request.toString()))
                .build()
                .getObjectListSingle(TrendItem.class);
    }
}
