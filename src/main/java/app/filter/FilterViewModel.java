package app.filter;

import base.BaseViewModel;
import data.SchedulerProvider;
import utils.MovieRepository;

/**
 * The chosen player for the player settings page: 0 built-in VLC, 1 built-in ExoPlayer,
 * 2 MX Player, 3 the VLC app.
 */
public class FilterViewModel extends BaseViewModel<Object> {

    public FilterViewModel(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }

    public int getPlayerType() {
        return getDataManager().getPlayerType();
    }

    public void setPlayerType(int playerType) {
        getDataManager().setPlayerType(playerType);
    }
}
