/*
 * Supplies MoviesActivity with categories and movies through two LiveData streams, choosing
 * between server fetches and saved copies. refreshCategories fetches once the stored next-update
 * time has passed and otherwise reads the saved categories. Both paths prepend a FAVORITE entry,
 * publish the list and ask the navigator to select a first category. loadCategoryMovies fetches
 * and saves a category's movies when it has none saved, and otherwise reads the saved ones.
 * Search, favorites and category loads all publish into the same movie stream, so the last result
 * to arrive is what the grid shows.
 */
package com.britetro.griffinplay.ui.movies;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Date;
import java.util.List;

import base.BaseViewModel;
import data.SchedulerProvider;
import model.Movie;
import model.MovieFavoriteUpdate;
import model.VodCategory;
import utils.FavoriteType;
import utils.MovieRepository;

public class MoviesViewModel extends BaseViewModel<MoviesNavigator> {

    /**
     * Shared by every movie source: favorites, search, fetched and saved category movies.
     */
    private final MutableLiveData<List<Movie>> movieLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<VodCategory>> categoryLiveData = new MutableLiveData<>();

    public MoviesViewModel(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }

    /**
     * Handles the favorites result; a null list leaves the current grid unchanged.
     */
    private void onMoviesLoaded(List<Movie> result) throws Exception {
        if (result != null) {
            movieLiveData.postValue(result);
        }
        setIsLoading(false);
    }

    private void onMoviesError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    private void onSearchResults(List<Movie> result) throws Exception {
        if (result != null) {
            movieLiveData.postValue(result);
        }
        setIsLoading(false);
    }

    private void onSearchError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    /**
     * The fetched list is saved before it is published, so later category loads can be served from
     * storage instead of the server.
     */
    private void onMoviesFetched(List<Movie> result) throws Exception {
        if (result != null) {
            getDataManager().saveMovies(result);
            movieLiveData.postValue(result);
        }
        setIsLoading(false);
    }

    private void onMoviesFetchError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    private void onCategoriesFetched(List<VodCategory> result) throws Exception {
        if (result != null) {
            // Only a fetched list replaces the saved movies and categories and sets the next
            // fetch a day (86400000 ms) later, so a failed fetch keeps them and is tried again.
            getDataManager().setNextUpdateTime(new Date().getTime() + 86400000);
            getDataManager().clearMovies();
            getDataManager().clearMovieCategories();
            getDataManager().saveMovieCategories(result);
            // The FAVORITE entry is added after saving, so it never enters the stored categories.
            // Its id is "-1" and its name is "FAVORITE", the name the activity matches on.
            result.add(0, new VodCategory(
                    "-1",
                    "FAVORITE",
                    "0",
                    false,
                    0,
                    "0",
                    "0"));
            // setValue delivers the list to active observers immediately, so the adapter is filled
            // before selectFirstCategory reads index 1.
            categoryLiveData.setValue(result);
            getNavigator().selectFirstCategory();
        }
        setIsLoading(false);
    }

    private void onCategoriesFetchError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    /**
     * The saved-categories path publishes the same way as a fetch, but leaves the next-update time
     * and the stored data unchanged.
     */
    private void onCategoriesLoaded(List<VodCategory> result) throws Exception {
        if (result != null) {
            result.add(0, new VodCategory(
                    "-1",
                    "FAVORITE",
                    "0",
                    false,
                    0,
                    "0",
                    "0"));
            categoryLiveData.setValue(result);
            getNavigator().selectFirstCategory();
        }
        setIsLoading(false);
    }

    private void onCategoriesLoadError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    private void onSavedMoviesLoaded(List<Movie> result) throws Exception {
        if (result != null) {
            movieLiveData.postValue(result);

            setIsLoading(false);
        }
    }

    private void onSavedMoviesError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    /**
     * An empty category is fetched from the server and saved, while a non-empty one is read from
     * storage.
     */
    private void onCategoryEmptyChecked(String categoryId, Boolean isEmpty) throws Exception {
        if (isEmpty) {
            loadMoviesByCategory(categoryId);
        } else {
            loadSavedMovies(categoryId);
        }
    }

    private void onCategoryEmptyCheckError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    /**
     * Changes one flag on the stored setting and writes it back; any type other than FAVORITE or
     * LOCK returns without writing.
     */
    private void applyFavoriteOrLock(FavoriteType favoriteType, boolean enabled, MovieFavoriteUpdate update) throws Exception {
        switch (favoriteType) {
            case FAVORITE:
                update.setFavorite(enabled);
                break;
            case LOCK:
                update.setLocked(enabled);
                break;
            default:
                return;
        }

        getDataManager().updateCategorySetting(update);
    }

    private void onApplyError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    /**
     * Builds a "movies_list" URL for the category; results go through onMoviesFetched, which saves
     * them.
     */
    private void loadMoviesByCategory(String categoryId) {
        setIsLoading(true);
        getCompositeDisposable().add(
                getDataManager().fetchMovies(getDataManager().buildListUrl("movies_list", categoryId))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(result -> onMoviesFetched(result),
                                throwable -> onMoviesFetchError(throwable))
        );
    }

    private void loadCategories() {
        getCompositeDisposable().add(
                getDataManager().getSavedCategories()
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(result -> onCategoriesLoaded(result),
                                throwable -> onCategoriesLoadError(throwable))
        );
    }

    /**
     * The next fetch time is set by onCategoriesFetched.
     */
    public void refreshCategories(String id) {
        long now = new Date().getTime();

        // Fetch from the server once a day, otherwise use the saved categories
        if (now > getDataManager().getNextUpdateTime()) {
            fetchCategories(id);
        } else {
            loadCategories();
        }
    }

    public LiveData<List<VodCategory>> getCategoryLiveData() {
        return categoryLiveData;
    }

    public LiveData<List<Movie>> getMovieLiveData() {
        return movieLiveData;
    }

    /**
     * Does not raise the loading flag, although onMoviesLoaded clears it.
     */
    public void loadFavorites() {
        getCompositeDisposable().add(
                getDataManager().getFavoriteMovies()
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(result -> onMoviesLoaded(result),
                                throwable -> onMoviesError(throwable))
        );
    }

    /**
     * Server search through a "search_movies" URL with the query under "search"; the results
     * replace the grid but are not saved.
     */
    public void searchMovies(String query) {
        setIsLoading(true);
        getCompositeDisposable().add(
                getDataManager().fetchMovies(getDataManager().buildSearchUrl("search_movies", "search", query))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(result -> onSearchResults(result),
                                throwable -> onSearchError(throwable))
        );
    }

    public void fetchCategories(String id) {
        setIsLoading(true);
        getCompositeDisposable().add(
                getDataManager().fetchCategories(getDataManager().buildCategoriesUrl(id))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(result -> onCategoriesFetched(result),
                                throwable -> onCategoriesFetchError(throwable))
        );
    }

    public void loadSavedMovies(String id) {
        getCompositeDisposable().add(
                getDataManager().getSavedMovies(id)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(result -> onSavedMoviesLoaded(result),
                                throwable -> onSavedMoviesError(throwable))
        );
    }

    /**
     * Pushes the next category fetch a day ahead like a successful fetch does, but clears only the
     * saved movies, keeping the saved categories.
     */
    public void updateLastRefresh() {
        long now = new Date().getTime();
        getDataManager().setNextUpdateTime(now + 86400000);
        getDataManager().clearMovies();
    }

    /**
     * Checks storage on the io scheduler first, then continues in onCategoryEmptyChecked on the ui
     * scheduler.
     */
    public void loadCategoryMovies(String categoryId) {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().isCategoryEmpty(categoryId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        isEmpty -> onCategoryEmptyChecked(categoryId, isEmpty),
                        throwable -> onCategoryEmptyCheckError(throwable)
                )
        );
    }

    /**
     * Uses the same constant 3 as the activity's lock check. An existing setting is read
     * asynchronously and updated in applyFavoriteOrLock. A missing one is created with both flags
     * false, and then only the requested flag is set. For example, LOCK with true on a new
     * category inserts locked true and favorite false. Any other type returns before inserting.
     */
    public void setCategoryFlag(FavoriteType favoriteType, boolean enabled, String categoryId) {
        if (getDataManager().hasCategorySetting(categoryId, 3)) {
            getCompositeDisposable().add(
                    getDataManager().getCategorySetting(categoryId, 3)
                            .subscribeOn(getSchedulerProvider().io())
                            .observeOn(getSchedulerProvider().ui())
                            .subscribe(result -> applyFavoriteOrLock(
                                            favoriteType,
                                            enabled,
                                            result
                                    ),
                                    throwable -> onApplyError(throwable))
            );
        } else {
            MovieFavoriteUpdate update = new MovieFavoriteUpdate(categoryId, 0, false, false, 3);
            switch (favoriteType) {
                case FAVORITE:
                    update.setFavorite(enabled);
                    break;
                case LOCK:
                    update.setLocked(enabled);
                    break;
                default:
                    return;
            }

            getDataManager().insertCategorySetting(update);
        }
    }
}
