/*
 * Fetches trending items from the repository on the io scheduler and publishes them through a
 * LiveData the screen observes. The base loading flag is raised for the duration. Either outcome
 * clears the flag, and on error the LiveData keeps its previous value.
 */
package app.grid;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.britetro.griffinplay.adapter.TrendsAdapter;

import java.util.List;

import base.BaseViewModel;
import data.SchedulerProvider;
import model.TrendItem;
import utils.MovieRepository;

/**
 * Loads the trending movies and series for the trends grid.
 */
public class GridViewModel extends BaseViewModel<TrendsAdapter.OnTrendClickListener> {

    private final MutableLiveData<List<TrendItem>> trendsLiveData = new MutableLiveData<>();

    public GridViewModel(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }

    public void fetchTrends() {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().getTrends()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onTrendsLoaded, throwable -> setIsLoading(false)));
    }

    private void onTrendsLoaded(List<TrendItem> trends) {
        // postValue hands the list to observers on the main thread.
        trendsLiveData.postValue(trends);
        setIsLoading(false);
    }

    public LiveData<List<TrendItem>> getTrendsLiveData() {
        return trendsLiveData;
    }
}
