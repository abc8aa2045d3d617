/*
 * Robolectric tests for the series category screen, following the movie screen tests but with the
 * series cache and its own refresh deadline. Each test seeds a MovieRepository, starts
 * SeriesActivity in series_list mode with an action id, and waits for the list and grid to fill.
 * It then checks the grid contents, the info screen intent, which cache is used and when it is
 * dropped, and lock settings of type 4. The helpers mirror the movie test's: open waits on start,
 * and ids reads the grid through grid.
 */
package com.britetro.griffinplay.ui.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.ServiceTestCase;
import com.britetro.griffinplay.adapter.SeriesAdapter;
import com.britetro.griffinplay.ui.series_info.SeriesInfoActivity;

import java.util.Collections;

import model.MovieFavoriteUpdate;
import model.Series;
import model.SeriesCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import utils.FavoriteType;
import utils.MovieRepository;

public class SeriesActivityTest extends ServiceTestCase {

    /**
     * Shared handle on the stored state that the tests seed before starting the activity and
     * inspect afterwards.
     */
    private final MovieRepository repo = new MovieRepository(RuntimeEnvironment.getApplication(), null);

    private static SeriesActivity start(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesActivity.class)
                .putExtra("mode", "series_list").putExtra("id", id);
        return Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
    }

    /**
     * Waits until the list holds exactly the given number of rows and the grid shows at least one
     * series; three rows are FAVORITE plus two categories.
     */
    private static SeriesActivity open(int categories) throws Exception {
        SeriesActivity activity = start("series_cat");
        waitFor(() -> activity.binding.packagesList.getCount() == categories && grid(activity).getItemCount() > 0);
        return activity;
    }

    private static SeriesAdapter grid(SeriesActivity activity) {
        return (SeriesAdapter) activity.binding.packagesGrid.getAdapter();
    }

    /**
     * Space-separated series ids in grid order, trimmed, so an empty grid gives "".
     */
    private static String ids(SeriesActivity activity) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < grid(activity).getItemCount(); i++) {
            ids.append(grid(activity).getItem(i).getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void listModeShowsFavoriteFirstAndTheFirstCategorysSeries() throws Exception {
        SeriesActivity activity = open(3);
        ListView list = activity.binding.packagesList;
        assertEquals("FAVORITE", ((SeriesCategory) list.getItemAtPosition(0)).getName());
        assertEquals(1, list.getSelectedItemPosition());
        assertEquals("201 202 203", ids(activity));

        // Row 2 is the second real category, holding 204 and 205.
        list.performItemClick(null, 2, 2);
        waitFor(() -> ids(activity).equals("204 205"));
        // Measuring and laying out lets the RecyclerView create the child views; position 1 is
        // series 205.
        activity.binding.packagesGrid.measure(1000, 1000);
        activity.binding.packagesGrid.layout(0, 0, 1000, 1000);
        activity.binding.packagesGrid.getLayoutManager().findViewByPosition(1).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("205", info.getStringExtra("id"));
    }

    @Test
    public void savedSeriesAreShownUntilTheActionButtonOrTheSeriesDeadlineDropsThem() throws Exception {
        // The same deadline goes on both the movie update time and the series refresh time, so the
        // end of the test can show that refreshing series leaves the movie deadline untouched.
        long movieDeadline = System.currentTimeMillis() + 3600000;
        repo.setNextUpdateTime(movieDeadline);
        repo.setRefreshTime(movieDeadline);
        repo.saveSeriesCategories(Collections.singletonList(new SeriesCategory("11", "Saved", "0", false, 1, "", "1")));
        repo.cacheSeries(Collections.singletonList(new Series("901", "Kept", "", "11", "")));
        // No refresh is due, so the screen shows the cached category 11 holding only series 901.
        SeriesActivity saved = open(2);
        assertEquals("901", ids(saved));

        // The action button pushes the series refresh time about a day ahead and empties the
        // cached series while keeping the category.
        saved.binding.actionButton.performClick();
        assertTrue(repo.getRefreshTime() > System.currentTimeMillis() + 86000000);
        assertTrue(repo.getSeriesOfCategory("11").blockingGet().isEmpty());
        assertEquals(1, repo.getCategories().blockingGet().size());
        // Opening row 1 fetches its series again and caches the three of them under category 11.
        saved.binding.packagesList.performItemClick(null, 1, 1);
        waitFor(() -> ids(saved).equals("201 202 203"));
        assertEquals(3, repo.getSeriesOfCategory("11").blockingGet().size());

        repo.setRefreshTime(0);
        repo.cacheSeries(Collections.singletonList(new Series("902", "Dropped", "", "19", "")));
        // A refresh time of zero makes opening fetch again: two categories are kept, and series of
        // category 19 are dropped.
        open(3);
        assertEquals(2, repo.getCategories().blockingGet().size());
        assertTrue(repo.getSeriesOfCategory("19").blockingGet().isEmpty());
        assertEquals(movieDeadline, repo.getNextUpdateTime());

        // A failed fetch keeps the cache, and the next opening asks again.
        repo.setRefreshTime(0);
        // An action id the fetch fails on; waiting for loading to end comes before checking that
        // the cache survived.
        SeriesActivity failed = start("no_such_action");
        waitFor(() -> !failed.viewModel.getIsLoading().get());
        assertEquals(2, repo.getCategories().blockingGet().size());
        assertEquals(3, repo.getSeriesOfCategory("11").blockingGet().size());
        assertEquals(0, repo.getRefreshTime());
    }

    @Test
    public void aLockedFirstCategoryAsksOnOpeningAndAgainOnAShortSearch() throws Exception {
        repo.setLockPassword("12345");
        // Series settings use type 4; this row makes category 11 locked, so opening asks for the
        // password.
        repo.insertCategorySetting(new MovieFavoriteUpdate("11", 0, false, true, 4));
        SeriesActivity activity = start("series_cat");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.findViewById(R.id.enter_password) != null && asked.isShowing());
        asked.dismiss();
        activity.binding.searchView.setQuery("w", true);
        // The short search reloads the locked row and shows a new password dialog, not the
        // dismissed one.
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lockingUpdatesAnExistingSettingRowOfTypeFour() throws Exception {
        repo.setLockPassword("12345");
        SeriesActivity activity = open(3);
        // Marking category 12 as a favourite creates a type 4 setting row that is not locked.
        activity.viewModel.setCategoryFlag(FavoriteType.FAVORITE, true, "12");
        assertTrue(repo.hasCategorySetting("12", 4));
        assertFalse(repo.checkLock("12", 4));

        ListView list = activity.binding.packagesList;
        // Row 2 is category 12; the long-click listener is called directly, and yes in the latest
        // dialog locks it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        waitFor(() -> repo.checkLock("12", 4));
        // Locking updates the existing row, so it keeps its favourite flag and no type 3 row is
        // added.
        assertTrue(repo.getCategorySetting("12", 4).blockingGet().isFavorite());
        assertFalse(repo.hasCategorySetting("12", 3));
    }
}
