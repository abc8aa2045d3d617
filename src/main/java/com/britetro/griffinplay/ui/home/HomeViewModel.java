/*
 * Holds the home screen's four lists in LiveData and loads them from the repository with RxJava,
 * subscribing on the io scheduler and handling results on the ui scheduler. Constructing it
 * already starts the movie-category and series-category loads, after clearing old data, loading
 * preferences, and preparing cache and database. The latest-movies and latest-series loads start
 * only when the activity calls them. Each load sets the loading flag on, and its success or error
 * handler sets it off; category results are also saved through the repository. The click handlers
 * only forward to the navigator.
 */
package com.britetro.griffinplay.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import java.util.List;

import model.Movie;
import model.Series;
import model.SeriesCategory;
import model.VodCategory;

import utils.MovieRepository;

import data.SchedulerProvider;

public class HomeViewModel extends BaseViewModel<HomeNavigator> {

    /**
     * Written only by the load handlers through postValue and exposed read-only by the LiveData
     * getters at the end.
     */
    private final MutableLiveData<List<Movie>> latestMovies = new MutableLiveData<>();
    private final MutableLiveData<List<Series>> latestSeries = new MutableLiveData<>();
    private final MutableLiveData<List<VodCategory>> movieCategories = new MutableLiveData<>();
    private final MutableLiveData<List<SeriesCategory>> seriesCategories = new MutableLiveData<>();


    /**
     * initData runs before init, so clearOldData and loadPreferences happen before cache and
     * database preparation. The movie-category request is issued before the series-category one,
     * though either may finish first.
     */
    public HomeViewModel(SchedulerProvider schedulerProvider, MovieRepository dataManager) {
        super(schedulerProvider, dataManager);
        initData();
        init();
    }

    private void init() {
        getDataManager().prepareCache();
        getDataManager().prepareDatabase();
        loadSeriesCategories();
    }

    public void loadLatestMovies() {
        setIsLoading(true);
        // buildRequest turns the tag into the request JSON. Adding the subscription to the
        // composite disposable means it is disposed along with the others when that composite is
        // cleared.
        getCompositeDisposable().add(getDataManager()
                .getLatestMovies(getDataManager().buildRequest("movies_latest"))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onLatestMoviesLoaded, this::onLatestMoviesError));

    }

    public void loadLatestSeries() {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager()
                .getLatestSeries(getDataManager().buildRequest("series_latest"))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onLatestSeriesLoaded, this::onLatestSeriesError));
    }

    public void loadMovieCategories() {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager()
                .getMovieCategories(getDataManager().buildRequest("movies_cat"))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onMovieCategoriesLoaded, this::onMovieCategoriesError));
    }

    public void loadSeriesCategories() {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager()
                .getSeriesCategories(getDataManager().buildRequest("series_cat"))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onSeriesCategoriesLoaded, this::onSeriesCategoriesError));
    }

    /**
     * Each handler forwards to the navigator HomeActivity registers in onCreate. Names need not
     * match the destination: onTvArchiveClicked opens radio and onProfileClicked opens trends.
     */
    public void onLiveClicked() {
        getNavigator().openLiveTv();
    }

    public void onTvArchiveClicked() {
        getNavigator().openRadio();
    }

    public void onProfileClicked() {
        getNavigator().openTrends();
    }

    public void onSeriesClicked() {
        getNavigator().openSeriesList();
    }

    public void onMoviesClicked() {
        getNavigator().openMoviesList();
    }

    public void onSettingsClicked() {
        getNavigator().openSettings();
    }

    private void onLatestMoviesLoaded(List<Movie> result) throws Exception {
        // A null list leaves the previous value in place; the loading flag is cleared either way.
        if (result != null) {
            latestMovies.postValue(result);
        }
        setIsLoading(false);
    }

    /**
     * The error is not passed on; only the loading flag is reset, and the LiveData keeps its last
     * value.
     */
    private void onLatestMoviesError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }


    private void onLatestSeriesLoaded(List<Series> result) throws Exception {
        if (result != null) {
            latestSeries.postValue(result);
        }
        setIsLoading(false);

    }

    private void onLatestSeriesError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    private void onMovieCategoriesLoaded(List<VodCategory> result) throws Exception {
        if (result != null) {
            movieCategories.postValue(result);
            // Besides being published, the categories are handed to the repository to save; a null
            // result skips both steps.
            getDataManager().saveMovieCategories(result);
        }
        setIsLoading(false);
    }

    private void onMovieCategoriesError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    private void onSeriesCategoriesLoaded(List<SeriesCategory> result) throws Exception {
        if (result != null) {
            seriesCategories.postValue(result);
            // Same as the movie categories: publish, then save, and skip both on null.
            getDataManager().saveSeriesCategories(result);
        }
        setIsLoading(false);
    }

    private void onSeriesCategoriesError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    /**
     * Public and also called from the constructor. It clears old data and reloads preferences
     * before requesting movie categories.
     */
    public void initData() {
        getDataManager().clearOldData();
        getDataManager().loadPreferences();
        loadMovieCategories();
    }


    /**
     * Returned as LiveData so that callers can observe but not post values.
     */
    public LiveData<List<VodCategory>> getMovieCategories() {
        return movieCategories;
    }

    public LiveData<List<Movie>> getLatestMovies() {
        return latestMovies;
    }

    public LiveData<List<SeriesCategory>> getSeriesCategories() {
        return seriesCategories;
    }

    public LiveData<List<Series>> getLatestSeries() {
        return latestSeries;
    }

}
