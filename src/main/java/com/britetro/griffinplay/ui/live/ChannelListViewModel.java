package com.britetro.griffinplay.ui.live;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import base.BaseViewModel;
import data.SchedulerProvider;
import model.LiveCategory;
import utils.MovieRepository;

/**
 * Loads the live TV or radio categories with their channels and forwards the player buttons to
 * the screen. showContent drives the tools layout.
 */
public class ChannelListViewModel extends BaseViewModel<ChannelListViewModel.LiveNavigator> {

    public interface LiveNavigator {
        void showNextChannel();

        void showPreviousChannel();

        void toggleFavorite();

        void toggleMenu();

        void askChannelNumber();

        void close();
    }

    private final ObservableBoolean showContent = new ObservableBoolean(false);
    private final MutableLiveData<List<LiveCategory>> categories = new MutableLiveData<>();

    public ChannelListViewModel(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }

    /**
     * action is "live_cat" or "radio_cat". A loaded list starts with the FAVORITE entry (id "-1",
     * matched by name in LiveActivity); a failed load publishes an empty list.
     */
    public void loadCategories(String action) {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().getLiveCategories(action)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(result -> {
                    result.add(0, new LiveCategory("-1", "FAVORITE"));
                    categories.setValue(result);
                    setIsLoading(false);
                }, throwable -> {
                    categories.setValue(new ArrayList<LiveCategory>());
                    setIsLoading(false);
                }));
    }

    public LiveData<List<LiveCategory>> getCategories() {
        return categories;
    }

    public ObservableBoolean getShowContent() {
        return showContent;
    }

    public void onNextClick() {
        getNavigator().showNextChannel();
    }

    public void onPreviousClick() {
        getNavigator().showPreviousChannel();
    }

    public void onFavoriteClick() {
        getNavigator().toggleFavorite();
    }

    public void onMenuClick() {
        getNavigator().toggleMenu();
    }

    public void onInputKeyClick() {
        getNavigator().askChannelNumber();
    }

    public void onBackClick() {
        getNavigator().close();
    }
}
