/*
 * A Robolectric test of the trends screen: it shows a grid of four items that the service returns,
 * and each item opens its own detail screen. The test starts TrendsActivity and waits until the
 * grid has four items and the second one is laid out. It then checks the first cell's sizes and
 * clicks the first two items.
 */
package com.britetro.griffinplay.ui.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.ServiceTestCase;
import com.britetro.griffinplay.ui.movie_info.MovieInfoActivity;
import com.britetro.griffinplay.ui.series_info.SeriesInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.binding.GridPanelBaseBinding;

public class TrendsActivityTest extends ServiceTestCase {

    @Test
    public void gridComesFromTheServiceAndItemsOpenTheirDetails() throws Exception {
        TrendsActivity activity = Robolectric.buildActivity(TrendsActivity.class).setup().get();
        GridPanelBaseBinding binding = activity.getViewDataBinding();
        // Waiting for a view holder at position 1 makes sure cells are laid out, not only counted.
        waitFor(() -> binding.gridView.getAdapter().getItemCount() == 4
                && binding.gridView.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, binding.gridView.getVisibility());
        View cell = binding.gridView.findViewHolderForAdapterPosition(0).itemView;
        // The poster must have a real height, and the title must end inside the cell.
        assertTrue(cell.findViewById(R.id.iv_poster).getHeight() > 0
                && cell.findViewById(R.id.tv_title).getBottom() <= cell.getHeight());

        // The first item is a movie that opens MovieInfoActivity with id 107; the second is a
        // series that opens SeriesInfoActivity with id 204.
        String[][] expected = {{MovieInfoActivity.class.getName(), "107"}, {SeriesInfoActivity.class.getName(), "204"}};
        for (int i = 0; i < expected.length; i++) {
            binding.gridView.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[i][0], intent.getComponent().getClassName());
            assertEquals(expected[i][1], intent.getStringExtra("id"));
        }
    }
}
