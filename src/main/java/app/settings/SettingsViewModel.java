/*
 * Gives the settings screen the base view model's repository, schedulers and loading flag, with no
 * logic of its own.
 */
package app.settings;

import base.BaseViewModel;
import data.SchedulerProvider;
import utils.MovieRepository;

public class SettingsViewModel extends BaseViewModel<Object> {

    public SettingsViewModel(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }
}
