package app.video;

import base.BaseViewModel;
import data.SchedulerProvider;
import utils.MovieRepository;

/**
 * View model of the libvlc screen; the screen drives the player itself.
 */
public class VideoViewModel extends BaseViewModel<Object> {

    public VideoViewModel(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }
}
