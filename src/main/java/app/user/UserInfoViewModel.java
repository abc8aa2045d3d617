/*
 * Exposes the account stored in the repository to the account settings page, reading it from the
 * repository at each call; the view model holds no account itself.
 */
package app.user;

import base.BaseViewModel;
import data.SchedulerProvider;
import response.ServerResponse;
import utils.MovieRepository;

/**
 * The stored account for the account settings page.
 */
public class UserInfoViewModel extends BaseViewModel<Object> {

    public UserInfoViewModel(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }

    public ServerResponse getAccount() {
        return getDataManager().getAccount();
    }
}
