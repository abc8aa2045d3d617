/*
 * Loads one movie's details off the main thread, publishes them for MovieInfoActivity and forwards
 * button requests to the navigator. loadMovieInfo builds a "movies_info" URL for the id, fetches
 * on the io scheduler and handles the outcome on the ui scheduler. A result with at least one item
 * is published through both observableMovie and movieLiveData. The loading flag is raised on
 * request and cleared on success, on an empty or null result, and on error.
 */
package com.britetro.griffinplay.ui.movie_info;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import base.BaseViewModel;
import data.SchedulerProvider;
import model.MovieDetails;
import utils.MovieRepository;

public class MovieInfoViewModel extends BaseViewModel<MovieInfoNavigator> {

    /**
     * observableMovie is the value for data binding, while movieLiveData is what the activity
     * observes; both receive the same first item.
     */
    private final ObservableField<MovieDetails> observableMovie = new ObservableField<>();
    private final MutableLiveData<MovieDetails> movieLiveData = new MutableLiveData<>();

    public MovieInfoViewModel(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }

    /**
     * Only the first entry is used. An empty list is ignored like an error.
     */
    private void onMovieLoaded(List<MovieDetails> result) throws Exception {
        if (result != null && !result.isEmpty()) {
            observableMovie.set(result.get(0));
            setMovieInfo(result.get(0));
        }
        setIsLoading(false);
    }

    /**
     * Errors only clear the loading flag; nothing is published, so the screen keeps whatever it
     * showed before.
     */
    private void onMovieError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    public LiveData<MovieDetails> getMovieLiveData() {
        return movieLiveData;
    }

    public ObservableField<MovieDetails> getObservableMovie() {
        return observableMovie;
    }

    public void loadMovieInfo(String movieId) {
        setIsLoading(true);
        getCompositeDisposable().add(
                getDataManager().fetchMovieInfo(getDataManager().buildInfoUrl("movies_info", movieId))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(result -> onMovieLoaded(result),
                                throwable -> onMovieError(throwable))
        );
    }

    /**
     * These request methods call the navigator directly, so setNavigator must have run first, as
     * the activity does in onCreate.
     */
    public void requestFavoriteClick() {
        getNavigator().toggleFavorite();
    }

    public void requestPlay() {
        getNavigator().play();
    }

    public void requestTrailer() {
        getNavigator().showTrailer();
    }

    public void setMovieInfo(MovieDetails movie) {
        // postValue can be called from any thread; the value reaches observers later on the main
        // thread, and only the latest pending value is kept.
        movieLiveData.postValue(movie);
    }
}
