/*
 * Drives the home screen against the ContentService started by ServiceTestCase. Each test builds
 * the activity and waits for its four rows to fill, then clicks menus and row cells and checks the
 * intent the activity would start, or the exit dialog shown on back. The expected counts, ids and
 * modes follow the service's catalogue, so a change there must be mirrored here.
 */
package com.britetro.griffinplay.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.binding.HomeBinding;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.ServiceTestCase;
import com.britetro.griffinplay.remote.AppApiHelper;
import com.britetro.griffinplay.ui.live.LiveActivity;
import com.britetro.griffinplay.ui.movie_info.MovieInfoActivity;
import com.britetro.griffinplay.ui.movies.MoviesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import utils.MovieRepository;

public class HomeActivityTest extends ServiceTestCase {

    /**
     * Polls until all four RecyclerView adapters hold the service's item counts: 5 latest movies,
     * 3 latest series, 3 movie categories and 2 series categories. Clicking any cell before then
     * would race the io threads that fill the rows.
     */
    private HomeActivity start() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeBinding binding = activity.getViewDataBinding();
        waitFor(() -> binding.rvLatestMovies.getAdapter().getItemCount() == 5
                && binding.rvLatestSeries.getAdapter().getItemCount() == 3
                && binding.rvMoviesCats.getAdapter().getItemCount() == 3
                && binding.rvSeriesCats.getAdapter().getItemCount() == 2);
        return activity;
    }

    /**
     * Robolectric records started activities instead of launching them, and each call removes the
     * oldest recorded intent, so intents must be read back in click order.
     */
    private static Intent next(HomeActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsComeFromTheServiceAndOpenTheirScreens() throws Exception {
        HomeActivity activity = start();
        HomeBinding binding = activity.getViewDataBinding();

        // The movies menu opens MoviesActivity in its plain list mode, with the id extra naming
        // the movie category.
        binding.moviesMenu.performClick();
        Intent intent = next(activity);
        assertEquals(MoviesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("movies_list", intent.getStringExtra("mode"));
        assertEquals("movies_cat", intent.getStringExtra("id"));

        // Position 0 has a view holder only because start waited for the row to fill. The title
        // check makes sure the cell's layout gives the title a height and keeps it inside the cell
        // rather than clipping it.
        View cell = binding.rvLatestMovies.findViewHolderForAdapterPosition(0).itemView;
        View title = cell.findViewById(R.id.tv_title);
        assertTrue(title.getHeight() > 0 && title.getBottom() <= cell.getHeight());
        cell.performClick();
        intent = next(activity);
        assertEquals(MovieInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The first latest-movie cell passes its movie id, 108, as a string extra.
        assertEquals("108", intent.getStringExtra("id"));

        // The cell at position 1 of the movie categories opens the by-category mode with that
        // category's id, 2.
        binding.rvMoviesCats.findViewHolderForAdapterPosition(1).itemView.performClick();
        intent = next(activity);
        assertEquals("movies_list_by_cat", intent.getStringExtra("mode"));
        assertEquals("2", intent.getStringExtra("id"));
    }

    @Test
    public void liveAndRadioOpenThePlayerTheSettingsName() throws Exception {
        HomeActivity activity = start();
        HomeBinding binding = activity.getViewDataBinding();

        // The live and archive menus both open LiveActivity. The id extra carries the player name
        // from settings, and the radio extra chooses live or radio content.
        binding.liveMenu.performClick();
        Intent intent = next(activity);
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("EXOPlayer", intent.getStringExtra("id"));
        assertEquals("live", intent.getStringExtra("radio"));

        // Player type 0 is stored through a separately built repository, and the archive click
        // picks up the new player name, so the setting is read when the menu is clicked.
        new MovieRepository(activity, new AppApiHelper()).setPlayerType(0);
        binding.archiveMenu.performClick();
        intent = next(activity);
        assertEquals("VLC Player", intent.getStringExtra("id"));
        assertEquals("radio", intent.getStringExtra("radio"));
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        HomeActivity activity = start();

        // Back shows a confirmation dialog instead of finishing. Cancel must dismiss it and leave
        // the activity running.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The second back builds a new dialog, so the latest one is fetched again before yes is
        // pressed.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
