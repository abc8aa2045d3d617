/*
 * Declares the content service calls as RxJava Singles, each emitting one parsed result or an
 * error. Eleven of the twelve methods take a JSONObject request.
 */
package api;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import model.LiveCategory;
import model.Movie;
import model.MovieDetails;
import model.Series;
import model.SeriesCategory;
import model.TrendItem;
import model.VodCategory;
import org.json.JSONObject;
import response.SeriesInfo;
import response.ServerResponse;

/**
 * The content service's requests. Each JSONObject is the request (its "action" and parameters).
 */
public interface ApiHelper {

    Single<List<SeriesCategory>> getSeriesCategories(JSONObject request);

    Single<SeriesInfo> getSeriesDetails(JSONObject request);

    Single<List<VodCategory>> getMovieCategories(JSONObject request);

    Single<List<MovieDetails>> getMovieDetailsList(JSONObject request);

    Single<List<LiveCategory>> getLiveCategories(JSONObject request);

    Single<List<Movie>> getMovieList(JSONObject request);

    Single<List<VodCategory>> getMovieCategoryList(JSONObject request);

    Single<List<Movie>> getLatestMovies(JSONObject request);

    /**
     * The one call with a different shape: it takes a query map and a URL instead of a JSONObject
     * and yields a ServerResponse.
     */
    Single<ServerResponse> getResponse(Map<String, String> options, String url);

    Single<MovieDetails> getMovieInfo(JSONObject request);

    Single<List<Series>> getLatestSeries(JSONObject request);

    Single<List<TrendItem>> getTrends(JSONObject request);
}
