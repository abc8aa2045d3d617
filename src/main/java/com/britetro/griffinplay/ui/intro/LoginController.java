/*
 * Activates the device. onLoginClicked trims the code and stops early if it is empty. Otherwise it
 * sends the code, password and MAC address to the repository, subscribing on the io scheduler and
 * handling the answer on the ui scheduler. An answer with status "ok" saves the account and opens
 * home. Any other status, or an error, clears the loading flag and shows a message.
 */
package com.britetro.griffinplay.ui.intro;

import app.device.MacVersionViewModel;
import base.BaseViewModel;
import data.SchedulerProvider;
import response.ServerResponse;
import utils.MovieRepository;
import model.SessionInfo;

/**
 * Activates the device with the service: only an answer with status "ok" opens the app.
 */
public class LoginController extends BaseViewModel<LoginController.Navigator> {

    public interface Navigator {
        String getCode();

        String getPassword();

        void showCodeRequired();

        void showMessage(String message);

        void openHome();
    }

    public LoginController(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }

    public void onLoginClicked() {
        // Only the code is trimmed; the password is sent exactly as typed.
        String code = getNavigator().getCode().trim();
        if (code.isEmpty()) {
            getNavigator().showCodeRequired();
            return;
        }
        setIsLoading(true);
        // The subscription is kept in the composite disposable owned by the base view model.
        getCompositeDisposable().add(getDataManager()
                .activate(code, getNavigator().getPassword(), MacVersionViewModel.getMacAddress())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onActivationAnswer, this::onActivationError));
    }

    private void onActivationAnswer(ServerResponse response) {
        // A null status also falls through to the failure branch.
        if ("ok".equals(response.getStatus())) {
            // The loading flag stays set on success because the screen is about to be replaced.
            getDataManager().saveAccount(response);
            getNavigator().openHome();
        } else {
            setIsLoading(false);
            getNavigator().showMessage(response.getMessage());
        }
    }

    private void onActivationError(Throwable throwable) {
        setIsLoading(false);
        // Passing null makes the screen show its own generic failure text.
        getNavigator().showMessage(null);
    }

    public void onShowPasswordToggled(boolean checked) {
        // Stores the password toggle's state as the session info.
        getDataManager().saveSessionInfo(new SessionInfo(checked));
    }

    public SessionInfo getSession() {
        return getDataManager().getSessionInfo();
    }
}
