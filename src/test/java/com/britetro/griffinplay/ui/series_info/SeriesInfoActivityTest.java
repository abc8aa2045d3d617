/*
 * Robolectric tests for the series info screen: what it shows for one series, playing an episode,
 * the favourite toggle, the trailer link and paging through episodes. open starts the activity in
 * two steps so the loading overlay can be seen before data arrives and hidden once the episodes
 * adapter is set. The tests then click the seasons, episodes and buttons, and read the started
 * intents and the stored favourites.
 */
package com.britetro.griffinplay.ui.series_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.binding.SeriesInfoBinding;

import com.britetro.griffinplay.ServiceTestCase;
import com.britetro.griffinplay.ui.vod_exo.VodActivity;
import com.britetro.griffinplay.ui.youtube.YouTubePlayerActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import response.SeriesInfo;

public class SeriesInfoActivityTest extends ServiceTestCase {

    /**
     * Only onCreate runs at first, and executePendingBindings applies the binding, so the overlay
     * is checked while still visible. The remaining lifecycle steps follow, and the wait ends when
     * the episodes list gets its adapter.
     */
    private SeriesInfoActivity open(String id) throws Exception {
        ActivityController<SeriesInfoActivity> controller = Robolectric.buildActivity(
                SeriesInfoActivity.class, new Intent().putExtra("id", id)).create();
        SeriesInfoActivity activity = controller.get();
        activity.binding.executePendingBindings();
        assertEquals(View.VISIBLE, activity.binding.loadingOverlay.getVisibility());
        controller.start().resume().visible();
        waitFor(() -> activity.binding.episodesList.getAdapter() != null);
        assertEquals(View.GONE, activity.binding.loadingOverlay.getVisibility());
        return activity;
    }

    @Test
    public void showsTheSeriesAndPlaysItsEpisodes() throws Exception {
        SeriesInfoActivity activity = open("201");
        SeriesInfoBinding binding = activity.binding;
        assertEquals("The Lighthouse Keepers|Director: Ada Morrow|Ada Kline, Ruben Faye, Lotte Brandt",
                binding.titleText.getText() + "|" + binding.directorText.getText() + "|" + binding.castText.getText());
        assertEquals(View.VISIBLE, binding.directorLayout.getVisibility());
        // Two seasons; the first one, shown by default, has three episodes.
        assertEquals(2, binding.seasonsList.getAdapter().getCount());
        assertEquals(3, binding.episodesList.getAdapter().getCount());

        // Choosing the second season replaces the episodes with its two; the second of those plays
        // as "Episode 2" with a link ending in the season 2 episode 2 file.
        binding.seasonsList.performItemClick(null, 1, 1);
        assertEquals(2, binding.episodesList.getAdapter().getCount());
        binding.episodesList.performItemClick(null, 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Episode 2", play.getStringExtra("stream_name"));
        assertTrue(play.getStringExtra("stream_link").endsWith("/streams/series201-s2e2.mp4"));

        // The first click adds the series to favourites and relabels the button "Remove from
        // favourites"; the second removes it and restores "Add to favourites". Each step is
        // checked against the stored favourite list by id and name.
        String[] labels = {"Remove from favourites", "Add to favourites"};
        for (int i = 0; i < 2; i++) {
            binding.favoriteButton.performClick();
            assertEquals(labels[i], binding.favoriteButton.getText().toString());
            assertEquals(i == 0, activity.viewModel.getDataManager().getFavoriteSeries().blockingGet().stream()
                    .anyMatch(s -> s.getId().equals("201") && s.getName().equals("The Lighthouse Keepers")));
        }

        binding.trailerButton.performClick();
        Intent trailer = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), trailer.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=GpTrailer01", trailer.getStringExtra("trailer_link"));
    }

    @Test
    public void pagingMovesTenRowsClampedAtTheEnds() throws Exception {
        SeriesInfoActivity activity = open("201");
        // Builds one season of 25 episodes named E0 to E24 as JSON, without series details.
        StringBuilder episodes = new StringBuilder("{\"name\":\"E0\"}");
        for (int i = 1; i < 25; i++) {
            episodes.append(",{\"name\":\"E").append(i).append("\"}");
        }
        activity.viewModel.postSeriesInfo(new Gson().fromJson(
                "{\"details\":{},\"seasons\":[{\"episodes\":[" + episodes + "]}]}", SeriesInfo.class));
        // Idling the main looper delivers the posted info to the views before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        SeriesInfoBinding binding = activity.binding;
        assertEquals(25, binding.episodesList.getAdapter().getCount());
        // Page down moves ten rows from 0: 10, 20, then 30 clamped to the last row, 24.
        for (int row : new int[]{10, 20, 24}) {
            binding.pageDownButton.performClick();
            assertEquals(row, binding.episodesList.getSelectedItemPosition());
        }
        // Page up from 24 gives 14 and 4, then minus 6 clamped to 0.
        for (int row : new int[]{14, 4, 0}) {
            binding.pageUpButton.performClick();
            assertEquals(row, binding.episodesList.getSelectedItemPosition());
        }
    }
}
