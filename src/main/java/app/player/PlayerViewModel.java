package app.player;

import base.BaseViewModel;
import data.SchedulerProvider;
import utils.MovieRepository;

/**
 * View model of the ExoPlayer screen; the screen drives the player itself.
 */
public class PlayerViewModel extends BaseViewModel<Object> {

    public PlayerViewModel(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }
}
