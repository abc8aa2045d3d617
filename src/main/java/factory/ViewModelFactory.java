/*
 * Builds view models by reflection and passes every one the same scheduler provider and repository
 * that this factory holds.
 */
package factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import base.BaseViewModel;
import data.SchedulerProvider;
import utils.MovieRepository;

/**
 * Creates any BaseViewModel subclass through its public (SchedulerProvider, MovieRepository)
 * constructor.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final SchedulerProvider schedulerProvider;
    private final MovieRepository movieRepository;

    public ViewModelFactory(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        this.schedulerProvider = schedulerProvider;
        this.movieRepository = movieRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Rejects any class that does not extend BaseViewModel before any reflection runs, so only
        // its subclasses are built.
        if (!BaseViewModel.class.isAssignableFrom(modelClass)) {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
        try {
            // Needs a public constructor taking exactly (SchedulerProvider, MovieRepository). A
            // missing constructor, or one that throws, ends up as an IllegalArgumentException that
            // keeps the cause.
            return modelClass.getConstructor(SchedulerProvider.class, MovieRepository.class)
                    .newInstance(schedulerProvider, movieRepository);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + modelClass.getName(), e);
        }
    }
}
