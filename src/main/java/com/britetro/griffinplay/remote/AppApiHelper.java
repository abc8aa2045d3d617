package com.britetro.griffinplay.remote;

import api.ApiHelper;

import java.util.List;
import java.util.Map;

import model.LiveCategory;
import model.Movie;
import model.MovieCategoryItem;
import model.MovieDetails;
import model.MovieListItem;
import model.Series;
import model.SeriesCategory;
import model.VodCategory;

import movieinfo.MovieInfo;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import q7.f_2;

import response.ServerResponse;

import seriesinfo.SeriesDetails;

public class AppApiHelper implements ApiHelper {

    public static native String getValue();

    @Override
    public f_2<List<SeriesCategory>> getSeriesCategories(JSONObject request) {
        return m7.b_2.b(getValue())
                .s("json", DecInterceptor.decrypt(request.toString()))
                .t()
                .N(SeriesCategory.class);
    }

    @Override
    public f_2<SeriesDetails> getSeriesDetails(JSONObject request) {
        return m7.b_2.b(getValue())
                .s("json", DecInterceptor.decrypt(request.toString()))
                .t()
                .P(SeriesDetails.class);
    }

    @Override
    public f_2<List<VodCategory>> getMovieCategories(JSONObject request) {
        return m7.b_2.b(getValue())
                .s("json", DecInterceptor.decrypt(request.toString()))
                .t()
                .N(VodCategory.class);
    }

    @Override
    public f_2<List<MovieDetails>> getMovieDetailsList(JSONObject request) {
        return m7.b_2.b(getValue())
                .s("json", DecInterceptor.decrypt(request.toString()))
                .t()
                .N(MovieDetails.class);
    }

    @Override
    public f_2<List<LiveCategory>> getLiveCategories(JSONObject request) {
        return m7.b_2.b(getValue())
                .s("json", DecInterceptor.decrypt(request.toString()))
                .t()
                .N(LiveCategory.class);
    }

    @Override
    public f_2<List<MovieListItem>> getMovieList(JSONObject request) {
        return m7.b_2.b(getValue())
                .s("json", DecInterceptor.decrypt(request.toString()))
                .t()
                .N(MovieListItem.class);
    }

    @Override
    public f_2<List<MovieCategoryItem>> getMovieCategoryList(JSONObject request) {
        return m7.b_2.b(getValue())
                .s("json", DecInterceptor.decrypt(request.toString()))
                .t()
                .N(MovieCategoryItem.class);
    }

    @Override
    public f_2<List<Movie>> getLatestMovies(JSONObject request) {
        return m7.b_2.b(getValue())
                .s("json", DecInterceptor.decrypt(request.toString()))
                .t()
                .N(Movie.class);
    }

    @Override
    public f_2<ServerResponse> getResponse(Map<String, String> options, String param) {
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .build();
        return m7.b_2.a(param)
                .q(options)
                .r(client)
                .s()
                .P(ServerResponse.class);
    }

    @Override
    public f_2<MovieInfo> getMovieInfo(JSONObject request) {
        return m7.b_2.b(getValue())
                .s("json", DecInterceptor.decrypt(request.toString()))
                .t()
                .P(MovieInfo.class);
    }

    @Override
    public f_2<List<Series>> getLatestSeries(JSONObject request) {
        return m7.b_2.b(getValue())
                .s("json", DecInterceptor.decrypt(request.toString()))
                .t()
                .N(Series.class);
    }
}
