/*
 * Robolectric tests for the movie category screen: the category list, the movie grid, search, the
 * parental-lock dialogs and when saved lists are used or fetched again. Each test seeds state
 * through a MovieRepository on the test application, then starts MoviesActivity with a "mode" and
 * "id" extra. It waits until the list and grid fill and then drives the views directly, reading
 * results back from the grid adapter, the latest dialog or toast, and the repository. The helpers
 * build on one another: open starts the activity and then waits, and ids reads the grid adapter
 * through grid.
 */
package com.britetro.griffinplay.ui.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.ServiceTestCase;
import com.britetro.griffinplay.adapter.MovieAdapter;
import com.britetro.griffinplay.ui.movie_info.MovieInfoActivity;

import java.util.Collections;

import model.Movie;
import model.MovieFavoriteUpdate;
import model.VodCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.MovieRepository;

public class MoviesActivityTest extends ServiceTestCase {

    /**
     * Shared handle on the stored state; tests write favourites, lock passwords, category settings
     * and update deadlines through it before starting the activity, and read them back afterwards.
     */
    private final MovieRepository repo = new MovieRepository(RuntimeEnvironment.getApplication(), null);

    /**
     * Builds the intent from the two extras and runs the activity through Robolectric's setup
     * lifecycle, returning at once without waiting for any loading to finish.
     */
    private static MoviesActivity start(String mode, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviesActivity.class)
                .putExtra("mode", mode).putExtra("id", id);
        return Robolectric.buildActivity(MoviesActivity.class, intent).setup().get();
    }

    /**
     * Waits for two conditions together: the list must hold exactly the given number of rows, and
     * the grid must show at least one movie. With zero rows it waits for an empty list while the
     * grid still fills, as the by-category mode does.
     */
    static MoviesActivity open(String mode, String id, int categories) throws Exception {
        MoviesActivity activity = start(mode, id);
        waitFor(() -> activity.binding.packagesList.getCount() == categories && grid(activity).getItemCount() > 0);
        return activity;
    }

    /**
     * Casts the grid's adapter, so it fails with a ClassCastException if the grid ever uses
     * another adapter type.
     */
    static MovieAdapter grid(MoviesActivity activity) {
        return (MovieAdapter) activity.binding.packagesGrid.getAdapter();
    }

    /**
     * Joins the shown movie ids with single spaces and trims the trailing one, so three movies
     * give "101 102 103" and an empty grid gives "".
     */
    static String ids(MoviesActivity activity) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < grid(activity).getItemCount(); i++) {
            ids.append(grid(activity).getMovie(i).getId()).append(' ');
        }
        return ids.toString().trim();
    }

    /**
     * A long press calls the list's long-click listener directly with a null view, while a short
     * press goes through performItemClick. Either way the most recent dialog is returned, which
     * can be an older one if the press opened none.
     */
    private static Dialog press(MoviesActivity activity, int row, boolean longPress) {
        ListView list = activity.binding.packagesList;
        if (longPress) {
            list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        } else {
            list.performItemClick(null, row, row);
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The view found by the resource id must be an EditText in the dialog, or the cast fails.
     */
    private static void type(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    @Test
    public void listModeShowsFavoriteFirstAndTheFirstCategorysMovies() throws Exception {
        // Marking movie 101 as a favourite of type 1 gives the FAVORITE row content; the four rows
        // then include FAVORITE at position 0 and Action at position 1.
        repo.changeFavorite(1, "101");
        MoviesActivity activity = open("movies_list", "movies_cat", 4);
        ListView list = activity.binding.packagesList;
        assertEquals("FAVORITE", ((VodCategory) list.getItemAtPosition(0)).getName());
        assertEquals("Action", ((VodCategory) list.getItemAtPosition(1)).getName());
        // Opening selects the first real category, not the favourites row.
        assertEquals(1, list.getSelectedItemPosition());
        assertEquals("101 102 103", ids(activity));

        // The RecyclerView creates no child views until it is measured and laid out, so
        // findViewByPosition would return null without these two calls; position 1 is movie 102.
        activity.binding.packagesGrid.measure(1000, 1000);
        activity.binding.packagesGrid.layout(0, 0, 1000, 1000);
        activity.binding.packagesGrid.getLayoutManager().findViewByPosition(1).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("102", info.getStringExtra("id"));

        // Row 0 is the favourites row, which holds only 101 after the favourite set above.
        press(activity, 0, false);
        waitFor(() -> ids(activity).equals("101"));
        activity.binding.searchView.setQuery("wedd", true);
        waitFor(() -> ids(activity).equals("105"));
        // A short query reloads the selected row, here the favourites.
        activity.binding.searchView.setQuery("w", true);
        waitFor(() -> ids(activity).equals("101"));

        // Mode movies_list_by_cat with id "3" shows that category's movies with an empty list and
        // the container hidden.
        MoviesActivity byCategory = open("movies_list_by_cat", "3", 0);
        waitFor(() -> ids(byCategory).equals("107 108"));
        assertEquals(View.GONE, byCategory.binding.container.getVisibility());
    }

    @Test
    public void createPasswordDialogKeepsBadInputAndSavesAValidOne() throws Exception {
        MoviesActivity activity = open("movies_list", "movies_cat", 4);
        // No lock password is stored yet, so a long press on row 2 opens the create-password
        // dialog.
        Dialog dialog = press(activity, 2, true);
        // Each pair is password and confirmation, matched by index to the expected toast: empty
        // passwords, an empty confirmation, four digits instead of five, and two different values.
        String[][] bad = {{"", ""}, {"12345", ""}, {"1234", "1234"}, {"12345", "12346"}};
        int[] toasts = {R.string.pass_not_empty, R.string.pass_not_empty, R.string.pass_only_5_digits,
                R.string.pass_must_be_same};
        for (int i = 0; i < bad.length; i++) {
            type(dialog, R.id.password, bad[i][0]);
            type(dialog, R.id.confirm_password, bad[i][1]);
            dialog.findViewById(R.id.save_password).performClick();
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // A rejected entry keeps the dialog open and leaves the stored password empty.
            assertEquals("", repo.getLockPassword());
        }
        type(dialog, R.id.password, "12345");
        type(dialog, R.id.confirm_password, "12345");
        dialog.findViewById(R.id.save_password).performClick();
        assertEquals(activity.getString(R.string.password_saved), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("12345", repo.getLockPassword());
        // Saving the password does not also lock the category that was long-pressed.
        assertFalse(repo.hasCategorySetting("2", 3));
    }

    @Test
    public void aLockedCategoryAsksForThePasswordUntilUnlocked() throws Exception {
        repo.setLockPassword("12345");
        MoviesActivity activity = open("movies_list", "movies_cat", 4);
        // The row view is kept so it can be passed back as the convertView, checking that
        // rebinding a recycled row updates its lock icon.
        View row = activity.binding.packagesList.getAdapter().getView(2, null, activity.binding.packagesList);

        // With a password stored, a long press asks for confirmation instead; yes locks category 2
        // only for type 3, not for type 4.
        press(activity, 2, true).findViewById(R.id.yes_button).performClick();
        assertTrue(repo.checkLock("2", 3));
        assertFalse(repo.checkLock("2", 4));
        activity.binding.packagesList.getAdapter().getView(2, row, activity.binding.packagesList);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_lock).getVisibility());
        // A fresh activity shows the same lock icon, so the lock is read from storage rather than
        // held in the first activity.
        ListView reopened = open("movies_list", "movies_cat", 4).binding.packagesList;
        assertEquals(View.VISIBLE, reopened.getAdapter().getView(2, null, reopened).findViewById(R.id.iv_lock).getVisibility());

        // A short press on the locked row asks for the password; the wrong one and then the right
        // one each close their dialog.
        for (String password : new String[]{"54321", "12345"}) {
            Dialog dialog = press(activity, 2, false);
            type(dialog, R.id.password, password);
            dialog.findViewById(R.id.enter_password).performClick();
            assertFalse(dialog.isShowing());
        }
        // Only the wrong password shows a toast; the right one shows none and opens category 2
        // with 104, 105 and 106.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        waitFor(() -> ids(activity).equals("104 105 106"));

        // A long press on a locked row asks for the password too, and entering the right one
        // removes the lock.
        for (String password : new String[]{"54321", "12345"}) {
            Dialog dialog = press(activity, 2, true);
            type(dialog, R.id.password, password);
            dialog.findViewById(R.id.enter_password).performClick();
        }
        waitFor(() -> !repo.checkLock("2", 3));
        activity.binding.packagesList.getAdapter().getView(2, row, activity.binding.packagesList);
        assertEquals(View.GONE, row.findViewById(R.id.iv_lock).getVisibility());
    }

    @Test
    public void aLockedFirstCategoryAsksOnOpeningAndAgainOnAShortSearch() throws Exception {
        repo.setLockPassword("12345");
        // This setting row makes category 1, of type 3, locked, so opening the screen asks for the
        // password before showing that category.
        repo.insertCategorySetting(new MovieFavoriteUpdate("1", 0, false, true, 3));
        MoviesActivity activity = start("movies_list", "movies_cat");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.findViewById(R.id.enter_password) != null && asked.isShowing());
        asked.dismiss();
        activity.binding.searchView.setQuery("w", true);
        // The short search reloads the locked row, which shows a new password dialog rather than
        // reusing the dismissed one.
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theServiceIsAskedOnceADayAndTheActionButtonDropsSavedMovies() throws Exception {
        // A deadline an hour ahead means no fetch is due, so the screen shows only what was saved:
        // the FAVORITE row plus the one saved category holding 901.
        repo.setNextUpdateTime(System.currentTimeMillis() + 3600000);
        repo.saveMovieCategories(Collections.singletonList(new VodCategory("1", "Saved", "0", false, 1, "", "1")));
        repo.saveMovies(Collections.singletonList(new Movie("901", "Kept", "", "1", "")));
        MoviesActivity saved = open("movies_list", "movies_cat", 2);
        assertEquals("901", ids(saved));

        // The action button moves the deadline about a day ahead and drops the saved movies while
        // keeping the saved category. The 86,000,000 ms bound sits just under a full day of
        // 86,400,000 ms to leave slack for elapsed time.
        saved.binding.actionButton.performClick();
        assertTrue(repo.getNextUpdateTime() > System.currentTimeMillis() + 86000000);
        assertTrue(repo.getSavedMovies("1").blockingGet().isEmpty());
        assertEquals(1, repo.getSavedCategories().blockingGet().size());
        // Opening row 1 now fetches its movies and saves the three of them under category 1.
        press(saved, 1, false);
        waitFor(() -> ids(saved).equals("101 102 103"));
        assertEquals(3, repo.getSavedMovies("1").blockingGet().size());

        // With the deadline at zero, opening fetches the category list again: three categories are
        // saved and movies under category 9, which the fetch did not return, are dropped.
        repo.setNextUpdateTime(0);
        repo.saveMovies(Collections.singletonList(new Movie("902", "Dropped", "", "9", "")));
        open("movies_list", "movies_cat", 4);
        assertEquals(3, repo.getSavedCategories().blockingGet().size());
        assertTrue(repo.getSavedMovies("9").blockingGet().isEmpty());
        assertTrue(repo.getNextUpdateTime() > System.currentTimeMillis() + 86000000);

        // A failed fetch keeps the saved lists, and the next opening asks again.
        repo.setNextUpdateTime(0);
        // An action id the fetch fails on; the test waits for loading to end before checking that
        // nothing was replaced.
        MoviesActivity failed = start("movies_list", "no_such_action");
        waitFor(() -> !failed.viewModel.getIsLoading().get());
        assertEquals(3, repo.getSavedCategories().blockingGet().size());
        assertEquals(3, repo.getSavedMovies("1").blockingGet().size());
        assertEquals(0, repo.getNextUpdateTime());
    }
}
