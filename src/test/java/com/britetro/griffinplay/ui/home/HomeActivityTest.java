package com.britetro.griffinplay.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.britetro.griffinplay.ServiceTestCase;
import com.britetro.griffinplay.ui.movies.MoviesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends ServiceTestCase {

    @Test
    public void rowsComeFromTheServiceAndMenusOpenTheirScreens() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        app.binding.HomeBinding binding = activity.getViewDataBinding();
        waitFor(() -> binding.rvLatestMovies.getAdapter().getItemCount() == 5
                && binding.rvLatestSeries.getAdapter().getItemCount() == 3
                && binding.rvMoviesCats.getAdapter().getItemCount() == 3
                && binding.rvSeriesCats.getAdapter().getItemCount() == 2);

        binding.moviesMenu.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("movies_list", intent.getStringExtra("mode"));
        assertEquals("movies_cat", intent.getStringExtra("id"));
    }
}
