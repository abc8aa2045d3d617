/*
 * Loads one series' details through the data manager on the IO scheduler and delivers them on the
 * UI scheduler. The result goes both to an ObservableField and to LiveData that the activity
 * observes. The loading flag is raised before the fetch and cleared on success or error. An error
 * posts nothing. The on* methods forward button actions to the navigator, which must be set before
 * they run.
 */
package com.britetro.griffinplay.ui.series_info;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import data.SchedulerProvider;

import utils.MovieRepository;

import response.SeriesInfo;

public class SeriesInfoViewModel extends BaseViewModel<SeriesInfoNavigator> {



    public SeriesInfoViewModel(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }
    private final ObservableField<SeriesInfo> seriesInfo = new ObservableField<>();
    private final MutableLiveData<SeriesInfo> seriesInfoLiveData = new MutableLiveData<>();

    public ObservableField<SeriesInfo> getSeriesInfo() {
        return seriesInfo;
    }

    public LiveData<SeriesInfo> getSeriesInfoLiveData() {
        return seriesInfoLiveData;
    }

    public void loadSeriesInfo(String id) {
        setIsLoading(true);
        // The request URL is built from "series_info" and the id, and the subscription is kept in
        // the composite disposable.
        getCompositeDisposable()
                .add(getDataManager()
                        .fetchSeriesInfo(getDataManager().buildInfoUrl("series_info", id))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onSeriesInfoLoaded, this::onLoadError));


    }

    public void onPageDown(){
        getNavigator().pageDown();
    }

    public void onToggleFavorite(){
        getNavigator().toggleFavorite();
    }

    public void onPlayTrailer(){
        getNavigator().playTrailer();
    }

    public void onPageUp(){
        getNavigator().pageUp();
    }

      private void onSeriesInfoLoaded(SeriesInfo model) throws Exception{
        // A null result leaves both holders unchanged but still clears the loading flag.
        if(model!=null){
            seriesInfo.set(model);
            postSeriesInfo(model);
        }
          setIsLoading(false);
    }

    private void onLoadError(Throwable throwable)throws Exception{
       setIsLoading(false);

    }
    public void postSeriesInfo(SeriesInfo info){
        // postValue works from any thread; if it is called several times before the main thread
        // runs, observers get only the last value.
        seriesInfoLiveData.postValue(info);
    }
}
