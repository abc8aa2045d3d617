package com.britetro.griffinplay.ui.series;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Date;
import java.util.List;

import base.BaseViewModel;

import rx.SchedulerProvider;

import model.MovieFavoriteUpdate;
import model.Series;
import model.SeriesCategory;

import utils.FavoriteType;
import utils.MovieRepository;

/**
 * Loads categories and series for SeriesActivity and stores lock and favorite flags. Results go to
 * two LiveData objects. A null result or an error only clears the loading flag and leaves the
 * previous data on screen.
 */
public class SeriesViewModel extends BaseViewModel<SeriesView> {

    private final MutableLiveData<List<SeriesCategory>> categoryData = new MutableLiveData<>();
    private final MutableLiveData<List<Series>> seriesData = new MutableLiveData<>();

    public SeriesViewModel(SchedulerProvider schedulerProvider, MovieRepository repository) {
        super(schedulerProvider, repository);
    }

    private void loadCategories() {
        compositeDisposable().add(
                repository()
                        .getCategories()
                        .subscribeOn(schedulerProvider().io())
                        .observeOn(schedulerProvider().ui())
                        .subscribe(
                                this::onCategoriesLoaded,
                                this::onCategoriesError
                        )
        );
    }

    private void onCategoriesLoaded(List<SeriesCategory> categories) throws Exception {
        if (categories != null) {
            // Favorites are shown as a pseudo category at the top
            categories.add(0, new SeriesCategory("-1", "FAVORITE", "0", Boolean.FALSE, 0, "0", "0"));
            // The pseudo category must be in the list before the view picks its default, which
            // skips index 0.
            categoryData.j(categories);
            getView().selectDefaultCategory();
        }
        setLoading(false);
    }

    private void onCategoriesError(Throwable throwable) throws Exception {
        setLoading(false);
    }

    /**
     * The stored refresh time is the next deadline, not the time of the last refresh. For example,
     * a reload at 1,000,000 ms stores 87,400,000 ms, and the server is asked again only after the
     * clock passes that.
     */
    public void loadSeriesIfStale(String categoryId) {
        Date today = new Date();
        long currentTime = today.getTime();
        long lastRefreshTime = repository().getRefreshTime();

        // Reload from the server at most once a day
        if (currentTime > lastRefreshTime) {
            // 86400000 ms is 24 × 60 × 60 × 1000, one day.
            repository().setRefreshTime(currentTime + 86400000L);
            repository().clearSeries();
            repository().clearCategories();
            refreshSeriesList(categoryId);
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
        compositeDisposable().add(
                repository()
                        .getFavoriteSeries()
                        .subscribeOn(schedulerProvider().io())
                        .observeOn(schedulerProvider().ui())
                        .subscribe(
                                this::onFavoritesLoaded,
                                this::onFavoritesError
                        )
        );
    }

    private void onFavoritesLoaded(List<Series> favorites) throws Exception {
        if (favorites != null) {
            seriesData.j(favorites);
        }
        setLoading(false);
    }

    private void onFavoritesError(Throwable throwable) throws Exception {
        setLoading(false);
    }

    public void refreshSeriesList(String categoryId) {
        setLoading(true);
        String url = repository().getSeriesUrl(categoryId);
        compositeDisposable().add(
                repository()
                        .fetchSeries(url)
                        .subscribeOn(schedulerProvider().io())
                        .observeOn(schedulerProvider().ui())
                        .subscribe(
                                this::onSeriesLoaded,
                                this::onSeriesError
                        )
        );
    }

    /**
     * The server categories are saved before the FAVORITE entry is inserted, so the pseudo
     * category is never written to the repository.
     */
    private void onSeriesLoaded(List<SeriesCategory> categories) throws Exception {
        if (categories != null) {
            repository().saveCategories(categories);
            categories.add(0, new SeriesCategory("-1", "FAVORITE", "0", Boolean.FALSE, 0, "0", "0"));
            categoryData.j(categories);
            getView().selectDefaultCategory();
        }
        setLoading(false);
    }

    private void onSeriesError(Throwable throwable) throws Exception {
        setLoading(false);
    }

    public void searchSeries(String query) {
        setLoading(true);
        String searchUrl = repository().buildUrl("search_series", "search", query);
        compositeDisposable().add(
                repository()
                        .fetchSeriesList(searchUrl)
                        .subscribeOn(schedulerProvider().io())
                        .observeOn(schedulerProvider().ui())
                        .subscribe(
                                this::onSearchResults,
                                this::onSearchError
                        )
        );
    }

    private void onSearchResults(List<Series> results) throws Exception {
        if (results != null) {
            seriesData.j(results);
        }
        setLoading(false);
    }

    private void onSearchError(Throwable throwable) throws Exception {
        setLoading(false);
    }

    /**
     * Unlike loadSeriesList, this neither sets the loading flag first nor caches the result.
     */
    public void loadSeriesOfCategory(String type) {
        compositeDisposable().add(
                repository()
                        .getSeriesOfCategory(type)
                        .subscribeOn(schedulerProvider().io())
                        .observeOn(schedulerProvider().ui())
                        .subscribe(
                                this::onCategorySeriesLoaded,
                                this::onCategorySeriesError
                        )
        );
    }

    private void onCategorySeriesLoaded(List<Series> series) throws Exception {
        if (series != null) {
            seriesData.j(series);
        }
        setLoading(false);
    }

    private void onCategorySeriesError(Throwable throwable) throws Exception {
        setLoading(false);
    }

    /**
     * Fetches the category's series from a "series_list" URL and caches them with cacheSeries
     * before publishing.
     */
    public void loadSeriesList(String categoryId) {
        setLoading(true);

        compositeDisposable().add(
                repository()
                        .fetchSeriesList(repository().buildListUrl("series_list", categoryId))
                        .subscribeOn(schedulerProvider().io())
                        .observeOn(schedulerProvider().ui())
                        .subscribe(
                                this::onCachedSeriesLoaded,
                                this::onCachedSeriesError
                        )
        );
    }

    private void onCachedSeriesLoaded(List<Series> seriesList) throws Exception {
        if (seriesList != null) {
            repository().cacheSeries(seriesList);
            seriesData.j(seriesList);
        }
        setLoading(false);
    }

    private void onCachedSeriesError(Throwable throwable) throws Exception {
        setLoading(false);
    }

    /**
     * Moves the refresh deadline one day ahead and empties the cached series, but keeps the cached
     * categories.
     */
    public void updateRefreshTime() {
        Date today = new Date();
        long currentTime = today.getTime();
        repository().setRefreshTime(currentTime + 86400000L);
        repository().clearSeries();
    }

    /**
     * Failures of the lock check are swallowed: nothing loads, and the grid keeps its current
     * items.
     */
    public void checkCategoryLock(String categoryId) {
        compositeDisposable().add(
                repository()
                        .checkLock(categoryId)
                        .subscribeOn(schedulerProvider().io())
                        .observeOn(schedulerProvider().ui())
                        .subscribe(
                                locked -> onLockChecked(categoryId, locked),
                                SeriesViewModel::ignoreLockCheckError
                        )
        );
    }

    /**
     * A locked result goes to loadSeriesList, which fetches and caches. An unlocked one goes to
     * loadSeriesOfCategory.
     */
    private void onLockChecked(String categoryId, Boolean locked) throws Exception {
        if (locked) {
            loadSeriesList(categoryId);
        } else {
            loadSeriesOfCategory(categoryId);
        }
    }

    private static void ignoreLockCheckError(Throwable throwable) throws Exception {
    }

    /**
     * The constant 4 is passed to isLocked, getFavoriteUpdate and the new record alike, and must
     * match SeriesActivity.isCategoryLocked. When isLocked reports true, the stored record is
     * fetched and only the requested flag is changed. Otherwise a new record is inserted with both
     * flags false except the requested one.
     */
    public void setCategoryFlag(FavoriteType flagType, boolean enabled, String categoryId) {
        if (repository().isLocked(categoryId, 4)) {
            compositeDisposable().add(
                    repository()
                            .getFavoriteUpdate(categoryId, 4)
                            .subscribeOn(schedulerProvider().io())
                            .observeOn(schedulerProvider().ui())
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
                // Flag types other than FAVORITE and LOCK write nothing.
                default:
                    return;
            }
            repository().insertFavorite(favorite);
        }
    }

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

        repository().updateFavorite(favoriteUpdate);
    }

    /**
     * Update failures are ignored. The activity changes its adapter without waiting for this
     * result.
     */
    private static void ignoreLockUpdateError(Throwable throwable) throws Exception {
    }
}
