/*
 * Checks a password change the screen reports through Navigator and stores the new lock password
 * only when every check passes. onSubmitClick reads the three fields from the navigator, so
 * setNavigator must have been called first.
 */
package activation;

import com.britetro.griffinplay.R;

import base.BaseViewModel;
import data.SchedulerProvider;
import utils.MovieRepository;

/**
 * Changes the parental lock password: the old one must match, the new one must have at least
 * five characters and equal its confirmation.
 */
public class ActivationViewModel extends BaseViewModel<ActivationViewModel.Navigator> {

    /**
     * Counted in characters: a four-character new password is rejected and a five-character one
     * passes.
     */
    static final int MIN_PASSWORD_LENGTH = 5;

    public interface Navigator {
        String getOldPassword();

        String getNewPassword();

        String getConfirmPassword();

        void showStatus(int messageId);
    }

    public ActivationViewModel(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }

    public void onSubmitClick() {
        Navigator navigator = getNavigator();
        String newPassword = navigator.getNewPassword();
        // The checks run in this order and only the first failure is shown, so a wrong old
        // password is reported even when the new one is also too short.
        if (!getDataManager().getLockPassword().equals(navigator.getOldPassword())) {
            navigator.showStatus(R.string.parental_wrong_password);
        } else if (newPassword.length() < MIN_PASSWORD_LENGTH) {
            navigator.showStatus(R.string.parental_password_too_short);
        } else if (!newPassword.equals(navigator.getConfirmPassword())) {
            navigator.showStatus(R.string.parental_password_mismatch);
        } else {
            getDataManager().setLockPassword(newPassword);
            navigator.showStatus(R.string.parental_password_saved);
        }
    }
}
