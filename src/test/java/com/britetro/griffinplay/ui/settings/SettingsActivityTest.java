/*
 * Robolectric tests for the settings screen: each button swaps the page in the fragment container,
 * and each page reads from and writes to a MovieRepository. setUp makes a new repository and a
 * set-up SettingsActivity for every test. open clicks a button, lets the fragment change complete
 * and binds the new page. The tests cover the account details, the player choice, the advanced
 * page's MAC, version, cache clearing and start-on-boot, and the parental password rules.
 */
package com.britetro.griffinplay.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.ServiceTestCase;
import com.britetro.griffinplay.remote.AppApiHelper;
import com.britetro.griffinplay.ui.intro.LoginActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import app.binding.ChangePasswordDialogBinding;
import app.binding.FilterSpinnersBinding;
import app.binding.MacVersionBinding;
import app.binding.UserInfoBinding;
import app.device.MacVersionViewModel;
import model.Movie;
import primary.PrimarySettingsFragment;
import response.ServerResponse;
import utils.MovieRepository;

public class SettingsActivityTest extends ServiceTestCase {

    private SettingsActivity activity;
    private MovieRepository repository;

    @Before
    public void setUp() {
        // Unlike the list tests, this repository is given an AppApiHelper.
        repository = new MovieRepository(RuntimeEnvironment.getApplication(), new AppApiHelper());
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Idling the main looper lets the fragment transaction from the click finish, so page()
     * returns the new fragment. The binding type is inferred from the caller's variable, and a
     * page of another type fails with a ClassCastException.
     */
    private <T extends ViewDataBinding> T open(int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return DataBindingUtil.bind(page().getView());
    }

    @Test
    public void accountPageShowsTheStoredAccount() {
        // Before any button is pressed the first page shows the account, empty while none is
        // stored.
        assertTrue(page() instanceof PrimarySettingsFragment);
        UserInfoBinding empty = DataBindingUtil.bind(page().getView());
        assertEquals("", empty.activeType.getText().toString() + empty.userCodeText.getText() + empty.maxConnectionsText.getText());

        // The lenient Gson JSON stores a full account; the page shows it only once the account
        // button builds a new fragment.
        repository.saveAccount(new Gson().fromJson("{status:ok,activeType:Premium,userCode:'4711',createDate:'2024-01-02',"
                + "expireDate:'2025-01-02',isTrial:no,maxConnections:'2'}", ServerResponse.class));
        Fragment before = page();
        UserInfoBinding filled = open(R.id.account_btn);
        assertNotSame(before, page());
        assertEquals(Arrays.asList("Premium", "4711", "2024-01-02", "2025-01-02", "no", "2"), Arrays.asList(
                filled.activeType.getText().toString(), filled.userCodeText.getText().toString(),
                filled.createDateText.getText().toString(), filled.expireDateText.getText().toString(),
                filled.isTrialText.getText().toString(), filled.maxConnectionsText.getText().toString()));
    }

    @Test
    public void playerPageStoresTheChosenPlayer() {
        FilterSpinnersBinding page = open(R.id.player_btn);
        // The movies spinner starts at the stored player type. Choosing position 2 stores it, and
        // the live spinner, together with the series spinner after reopening, follows the same
        // setting.
        assertEquals(repository.getPlayerType(), page.moviesSpinner.getSelectedItemPosition());
        page.moviesSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, repository.getPlayerType());
        assertEquals(2, page.liveSpinner.getSelectedItemPosition());
        assertEquals(2, ((FilterSpinnersBinding) open(R.id.player_btn)).seriesSpinner.getSelectedItemPosition());
    }

    @Test
    public void advancedPageShowsMacAndVersionAndClearsTheCachedLists() throws Exception {
        // One cached movie in category 7 gives the clear action something to remove.
        repository.saveMovies(Collections.singletonList(new Gson().fromJson("{id:'1',categoryId:'7'}", Movie.class)));
        assertEquals(1, repository.getSavedMovies("7").blockingGet().size());
        MacVersionBinding page = open(R.id.advanced_btn);
        assertEquals(MacVersionViewModel.getMacAddress(), page.macAddressText.getText().toString());
        assertEquals("1.0", page.versionText.getText().toString());
        page.actionButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.advanced_cache_cleared), ShadowToast.getTextOfLatestToast());
        assertTrue(repository.getSavedMovies("7").blockingGet().isEmpty());

        // With run-on-start checked, a boot broadcast starts LoginActivity from the application
        // context.
        page.runOnStartCheckBox.setChecked(true);
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parentalPageChangesTheLockPasswordByItsRules() {
        repository.setLockPassword("1234");
        ChangePasswordDialogBinding page = open(R.id.parental_btn);
        // Each row holds the old password, the new one, the confirmation, the name of the expected
        // status string and the stored password afterwards. The first three rows fail, on a wrong
        // old password, a four-digit new one and a mismatch, so each starts from 1234; only the
        // last saves 55555.
        String[][] cases = {
                {"9999", "55555", "55555", "parental_wrong_password", "1234"},
                {"1234", "5555", "5555", "parental_password_too_short", "1234"},
                {"1234", "55555", "55556", "parental_password_mismatch", "1234"},
                {"1234", "55555", "55555", "parental_password_saved", "55555"}};
        for (String[] c : cases) {
            page.oldPasswordEditText.setText(c[0]);
            page.newPasswordEditText.setText(c[1]);
            page.confirmPasswordEditText.setText(c[2]);
            page.submitButton.performClick();
            // Looks the status message up by resource name, so each row can name its expected
            // string.
            int message = activity.getResources().getIdentifier(c[3], "string", activity.getPackageName());
            assertEquals(activity.getString(message), page.statusText.getText().toString());
            assertEquals(c[4], repository.getLockPassword());
        }
    }
}
