package com.britetro.griffinplay.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.o_2;

import base.BaseViewModel;

import java.util.List;

import model.Movie;
import model.Series;
import model.SeriesCategory;
import model.VodCategory;

import repository.MovieRepository;

import scheduler.SchedulerProvider;

public class HomeViewModel extends BaseViewModel<HomeNavigator> {

    private final o_2<List<Movie>> latestMovies = new o_2<>();
    private final o_2<List<Series>> latestSeries = new o_2<>();
    private final o_2<List<VodCategory>> movieCategories = new o_2<>();
    private final o_2<List<SeriesCategory>> seriesCategories = new o_2<>();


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
        setLoading(true);
        getDisposables().c(getDataManager()
                .getLatestMovies(getDataManager().buildRequest("movies_latest"))
                .i(getSchedulerProvider().ioScheduler())
                .f(getSchedulerProvider().uiScheduler())
                .g(this::onLatestMoviesLoaded, this::onLatestMoviesError));

    }

    public void loadLatestSeries() {
        setLoading(true);
        getDisposables().c(getDataManager()
                .getLatestSeries(getDataManager().buildRequest("series_latest"))
                .i(getSchedulerProvider().ioScheduler())
                .f(getSchedulerProvider().uiScheduler())
                .g(this::onLatestSeriesLoaded, this::onLatestSeriesError));
    }

    public void loadMovieCategories() {
        setLoading(true);
        getDisposables().c(getDataManager()
                .getMovieCategories(getDataManager().buildRequest("movies_cat"))
                .i(getSchedulerProvider().ioScheduler())
                .f(getSchedulerProvider().uiScheduler())
                .g(this::onMovieCategoriesLoaded, this::onMovieCategoriesError));
    }

    public void loadSeriesCategories() {
        setLoading(true);
        getDisposables().c(getDataManager()
                .getSeriesCategories(getDataManager().buildRequest("series_cat"))
                .i(getSchedulerProvider().ioScheduler())
                .f(getSchedulerProvider().uiScheduler())
                .g(this::onSeriesCategoriesLoaded, this::onSeriesCategoriesError));
    }

    public void onLiveTvClick() {
        getNavigator().openLiveTv();
    }

    public void onRadioClick() {
        getNavigator().openRadio();
    }

    public void onTrendsClick() {
        getNavigator().openTrends();
    }

    public void onSeriesClick() {
        getNavigator().openSeriesList();
    }

    public void onMoviesClick() {
        getNavigator().openMoviesList();
    }

    public void onSettingsClick() {
        getNavigator().openSettings();
    }

    private void onLatestMoviesLoaded(List<Movie> result) throws Exception {
        if (result != null) {
            latestMovies.j(result);
        }
        setLoading(false);
    }

    private void onLatestMoviesError(Throwable throwable) throws Exception {
        setLoading(false);
    }


    private void onLatestSeriesLoaded(List<Series> result) throws Exception {
        if (result != null) {
            latestSeries.j(result);
        }
        setLoading(false);

    }

    private void onLatestSeriesError(Throwable throwable) throws Exception {
        setLoading(false);
    }

    private void onMovieCategoriesLoaded(List<VodCategory> result) throws Exception {
        if (result != null) {
            movieCategories.j(result);
            getDataManager().saveMovieCategories(result);
        }
        setLoading(false);
    }

    private void onMovieCategoriesError(Throwable throwable) throws Exception {
        setLoading(false);
    }

    private void onSeriesCategoriesLoaded(List<SeriesCategory> result) throws Exception {
        if (result != null) {
            seriesCategories.j(result);
            getDataManager().saveSeriesCategories(result);
        }
        setLoading(false);
    }

    private void onSeriesCategoriesError(Throwable throwable) throws Exception {
        setLoading(false);
    }

    public void initData() {
        getDataManager().clearOldData();
        getDataManager().loadPreferences();
        loadMovieCategories();
    }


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
