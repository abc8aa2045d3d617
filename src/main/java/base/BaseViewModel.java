/*
 * Holds what the screens' view models share: the repository and schedulers passed in at
 * construction, and a CompositeDisposable that collects subscriptions. It also holds an observable
 * loading flag for data binding and the screen callback set by setNavigator. When the ViewModel is
 * cleared, the collected subscriptions are disposed, so work still running is cancelled.
 */
package base;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import data.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;
import utils.MovieRepository;

/**
 * Base of the screens' view models: the repository, the schedulers, the subscriptions, the loading
 * flag and the navigator (the screen the view model calls back).
 */
public abstract class BaseViewModel<N> extends ViewModel {

    private final SchedulerProvider schedulerProvider;
    private final MovieRepository dataManager;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ObservableBoolean isLoading = new ObservableBoolean();
    /**
     * Null until the screen calls setNavigator, so subclasses check it before calling back.
     */
    private N navigator;

    public BaseViewModel(SchedulerProvider schedulerProvider, MovieRepository dataManager) {
        this.schedulerProvider = schedulerProvider;
        this.dataManager = dataManager;
    }

    public MovieRepository getDataManager() {
        return dataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public ObservableBoolean getIsLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean loading) {
        isLoading.set(loading);
    }

    public N getNavigator() {
        return navigator;
    }

    public void setNavigator(N navigator) {
        this.navigator = navigator;
    }

    @Override
    protected void onCleared() {
        // Disposed before the superclass runs, and a disposed CompositeDisposable also disposes
        // any subscription added to it later.
        compositeDisposable.dispose();
        super.onCleared();
    }
}
