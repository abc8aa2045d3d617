/*
 * Loads series categories and series lists for SeriesActivity through the data manager, and stores
 * per-category lock and favorite settings. Results go out through two LiveData: categoryData for
 * the category list and seriesData for the grid. Each load subscribes on the io scheduler,
 * observes on the ui scheduler and is added to the composite disposable, and success and error
 * handlers alike clear the loading flag. Category loads end in the navigator's
 * selectDefaultCategory, so setNavigator must be called first, and each published category list
 * carries a FAVORITE pseudo category at index 0. loadCategorySeries picks the cache or the network
 * for a category's series by asking isSeriesCategoryEmpty.
 */
package com.britetro.griffinplay.ui.series;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Date;
import java.util.List;

import base.BaseViewModel;

import data.SchedulerProvider;

import model.MovieFavoriteUpdate;
import model.Series;
import model.SeriesCategory;

import utils.FavoriteType;
import utils.MovieRepository;

public class SeriesViewModel extends BaseViewModel<SeriesView> {

    /**
     * Set with setValue, so it changes on the ui thread; each published list starts with the
     * FAVORITE entry.
     */
    private final MutableLiveData<List<SeriesCategory>> categoryData = new MutableLiveData<>();
    /**
     * Favorites, search results and category series all post here, so the latest result to arrive
     * is what the grid shows.
     */
    private final MutableLiveData<List<Series>> seriesData = new MutableLiveData<>();

    public SeriesViewModel(SchedulerProvider schedulerProvider, MovieRepository repository) {
        super(schedulerProvider, repository);
    }

    /**
     * Reads stored categories without touching the refresh deadline or clearing the cache.
     */
    private void loadCategories() {
        getCompositeDisposable().add(
                getDataManager()
                        .getCategories()
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                this::onCategoriesLoaded,
                                this::onCategoriesError
                        )
        );
    }

    /**
     * Adds to the given list in place, so that list must be mutable. The pseudo category has id
     * "-1" and name "FAVORITE", which the activity matches by name. A null list publishes nothing
     * and skips selectDefaultCategory.
     */
    private void onCategoriesLoaded(List<SeriesCategory> categories) throws Exception {
        if (categories != null) {
            // Favorites are shown as a pseudo category at the top
            categories.add(0, new SeriesCategory("-1", "FAVORITE", "0", Boolean.FALSE, 0, "0", "0"));
            categoryData.setValue(categories);
            getNavigator().selectDefaultCategory();
        }
        setIsLoading(false);
    }

    /**
     * Errors only clear the loading flag; categoryData keeps its previous value.
     */
    private void onCategoriesError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    /**
     * The stored refresh time is the next deadline, not the last fetch: a fetch at time T stores T
     * + 86400000, so opening at T + 3600000 reads the cache and opening at T + 90000000 fetches
     * again.
     */
    public void loadSeriesIfStale(String action) {
        Date today = new Date();
        long currentTime = today.getTime();
        long lastRefreshTime = getDataManager().getRefreshTime();

        // Reload from the server at most once a day
        if (currentTime > lastRefreshTime) {
            refreshSeriesList(action);
        } else {
            loadCategories();
        }
    }

    public LiveData<List<SeriesCategory>> getCategoryData() {
        return categoryData;
    }

    public LiveData<List<Series>> getSeriesData() {
        return seriesData;
    }

    public void loadFavorites() {
        getCompositeDisposable().add(
                getDataManager()
                        .getFavoriteSeries()
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                this::onFavoritesLoaded,
                                this::onFavoritesError
                        )
        );
    }

    private void onFavoritesLoaded(List<Series> favorites) throws Exception {
        if (favorites != null) {
            seriesData.postValue(favorites);
        }
        setIsLoading(false);
    }

    private void onFavoritesError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    /**
     * Fetches the full category list from the url built for action; either callback clears the
     * loading flag.
     */
    public void refreshSeriesList(String action) {
        setIsLoading(true);
        String url = getDataManager().getSeriesUrl(action);
        getCompositeDisposable().add(
                getDataManager()
                        .fetchSeries(url)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                this::onSeriesLoaded,
                                this::onSeriesError
                        )
        );
    }

    private void onSeriesLoaded(List<SeriesCategory> categories) throws Exception {
        if (categories != null) {
            // Only a fetched list replaces the cache and moves the deadline a day (86400000 ms =
            // 24 × 60 × 60 × 1000) on, so a failed fetch keeps the cache and is tried again.
            getDataManager().setRefreshTime(new Date().getTime() + 86400000L);
            // The series and category stores are cleared before the fetched categories are saved.
            getDataManager().clearSeries();
            getDataManager().clearSeriesCategories();
            getDataManager().saveSeriesCategories(categories);
            // FAVORITE is added only after the list has been handed to saveSeriesCategories.
            categories.add(0, new SeriesCategory("-1", "FAVORITE", "0", Boolean.FALSE, 0, "0", "0"));
            categoryData.setValue(categories);
            getNavigator().selectDefaultCategory();
        }
        setIsLoading(false);
    }

    private void onSeriesError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    /**
     * Server-side search whose results replace the grid; a failure leaves the grid as it was.
     */
    public void searchSeries(String query) {
        setIsLoading(true);
        String searchUrl = getDataManager().buildSearchUrl("search_series", "search", query);
        getCompositeDisposable().add(
                getDataManager()
                        .fetchSeriesList(searchUrl)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                this::onSearchResults,
                                this::onSearchError
                        )
        );
    }

    private void onSearchResults(List<Series> results) throws Exception {
        if (results != null) {
            seriesData.postValue(results);
        }
        setIsLoading(false);
    }

    private void onSearchError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    /**
     * Reads series already cached for the category; reached from onCacheChecked when the cache
     * check finds data.
     */
    public void loadSeriesOfCategory(String categoryId) {
        getCompositeDisposable().add(
                getDataManager()
                        .getSeriesOfCategory(categoryId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                this::onCategorySeriesLoaded,
                                this::onCategorySeriesError
                        )
        );
    }

    private void onCategorySeriesLoaded(List<Series> series) throws Exception {
        if (series != null) {
            seriesData.postValue(series);
        }
        setIsLoading(false);
    }

    private void onCategorySeriesError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    /**
     * Fetches one category's series from the network and caches them through cacheSeries before
     * publishing them.
     */
    public void loadSeriesList(String categoryId) {
        setIsLoading(true);

        getCompositeDisposable().add(
                getDataManager()
                        .fetchSeriesList(getDataManager().buildListUrl("series_list", categoryId))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                this::onCachedSeriesLoaded,
                                this::onCachedSeriesError
                        )
        );
    }

    private void onCachedSeriesLoaded(List<Series> seriesList) throws Exception {
        if (seriesList != null) {
            getDataManager().cacheSeries(seriesList);
            seriesData.postValue(seriesList);
        }
        setIsLoading(false);
    }

    private void onCachedSeriesError(Throwable throwable) throws Exception {
        setIsLoading(false);
    }

    /**
     * Pushes the deadline a day ahead and clears series without fetching anything.
     */
    public void updateRefreshTime() {
        Date today = new Date();
        long currentTime = today.getTime();
        getDataManager().setRefreshTime(currentTime + 86400000L);
        getDataManager().clearSeries();
    }

    /**
     * Failures of the cache check are swallowed: nothing loads, and the grid keeps its current
     * items.
     */
    public void loadCategorySeries(String categoryId) {
        getCompositeDisposable().add(
                getDataManager()
                        .isSeriesCategoryEmpty(categoryId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                cacheEmpty -> onCacheChecked(categoryId, cacheEmpty),
                                SeriesViewModel::ignoreCacheCheckError
                        )
        );
    }

    /**
     * An empty cache goes to loadSeriesList, which fetches and caches. Otherwise the cached series
     * are read by loadSeriesOfCategory.
     */
    private void onCacheChecked(String categoryId, Boolean cacheEmpty) throws Exception {
        if (cacheEmpty) {
            loadSeriesList(categoryId);
        } else {
            loadSeriesOfCategory(categoryId);
        }
    }

    private static void ignoreCacheCheckError(Throwable throwable) throws Exception {
    }

    /**
     * The constant 4 is passed to hasCategorySetting, getCategorySetting and the new record alike,
     * and must match SeriesActivity.isCategoryLocked. When a setting row exists, the stored record is
     * fetched and only the requested flag is changed. Otherwise a new record is inserted with both
     * flags false except the requested one.
     */
    public void setCategoryFlag(FavoriteType flagType, boolean enabled, String categoryId) {
        // This existence check is a direct call, unlike the record fetch below, so the update
        // branch finishes later while a new record is handed to insertCategorySetting right away.
        if (getDataManager().hasCategorySetting(categoryId, 4)) {
            getCompositeDisposable().add(
                    getDataManager()
                            .getCategorySetting(categoryId, 4)
                            .subscribeOn(getSchedulerProvider().io())
                            .observeOn(getSchedulerProvider().ui())
                            .subscribe(
                                    favorite -> updateCategoryFlag(flagType, enabled, favorite),
                                    SeriesViewModel::ignoreLockUpdateError
                            )
            );
        } else {
            MovieFavoriteUpdate favorite = new MovieFavoriteUpdate(
                    categoryId,
                    0,
                    false,
                    false,
                    4
            );
            switch (flagType) {
                case FAVORITE:
                    favorite.setFavorite(enabled);
                    break;
                case LOCK:
                    favorite.setLocked(enabled);
                    break;
                // Any other flag type returns before inserting, so nothing is stored.
                default:
                    return;
            }
            getDataManager().insertCategorySetting(favorite);
        }
    }

    /**
     * Changes only the requested flag on the stored record and writes it back, so locking leaves
     * an existing favorite mark as it was.
     */
    private void updateCategoryFlag(FavoriteType flagType, boolean enabled, MovieFavoriteUpdate favoriteUpdate) throws Exception {
        switch (flagType) {
            case FAVORITE:
                favoriteUpdate.setFavorite(enabled);
                break;
            case LOCK:
                favoriteUpdate.setLocked(enabled);
                break;
            default:
                return;
        }

        getDataManager().updateCategorySetting(favoriteUpdate);
    }

    /**
     * A failed record fetch is dropped, and the stored setting stays unchanged.
     */
    private static void ignoreLockUpdateError(Throwable throwable) throws Exception {
    }
}
