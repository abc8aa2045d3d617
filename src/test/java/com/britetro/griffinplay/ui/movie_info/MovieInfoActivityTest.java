/*
 * Opens the movie details screen for an id and checks what the service returns: text fields,
 * rating, images, the favourite toggle, the trailer link, and how play is routed for each player
 * type. open only creates the activity and checks that the loading overlay is up, then runs the
 * rest of the lifecycle. It waits for the title to fill and checks that the overlay is gone.
 */
package com.britetro.griffinplay.ui.movie_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import app.binding.MovieInfoBinding;

import com.britetro.griffinplay.ServiceTestCase;
import com.britetro.griffinplay.ui.vod_exo.VodActivity;
import com.britetro.griffinplay.ui.vod_vlc.VodVlcActivity;
import com.britetro.griffinplay.ui.youtube.YouTubePlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import utils.MovieRepository;

public class MovieInfoActivityTest extends ServiceTestCase {

    private MovieInfoActivity open(String id) throws Exception {
        ActivityController<MovieInfoActivity> controller = Robolectric.buildActivity(
                MovieInfoActivity.class, new Intent().putExtra("id", id)).create();
        MovieInfoActivity activity = controller.get();
        // Bindings are applied right after create so the overlay shows its initial loading state
        // before start and resume run.
        activity.binding.executePendingBindings();
        assertEquals(View.VISIBLE, activity.binding.loadingOverlay.getVisibility());
        controller.start().resume().visible();
        waitFor(() -> activity.binding.titleText.getText().length() > 0);
        assertEquals(View.GONE, activity.binding.loadingOverlay.getVisibility());
        return activity;
    }

    @Test
    public void showsTheMovieAndFlipsItsFavourite() throws Exception {
        MovieInfoActivity activity = open("101");
        MovieInfoBinding binding = activity.binding;
        assertEquals("Harbour Lights|Action|1h 52m|Director: Mara Quell", binding.titleText.getText() + "|"
                + binding.genreText.getText() + "|" + binding.durationText.getText() + "|" + binding.directorLineText.getText());
        assertEquals(View.VISIBLE, binding.directorLayout.getVisibility());
        // RatingBar reports a float, so the rating of 4 is compared within 0.01.
        assertEquals(4f, binding.ratingBar.getRating(), 0.01f);
        // Poster and backdrop load asynchronously, so both drawables are polled.
        waitFor(() -> binding.posterImage.getDrawable() != null && binding.backdropImage.getDrawable() != null);

        MovieRepository repository = activity.viewModel.getDataManager();
        String[] labels = {"Remove from favourites", "Add to favourites"};
        // Two clicks turn the favourite on, then off. After the first click the label offers
        // removal and the repository's stored list holds this movie by id and name; after the
        // second the label offers adding and the movie is gone.
        for (int i = 0; i < 2; i++) {
            binding.favoriteButton.performClick();
            assertEquals(labels[i], binding.favoriteButton.getText().toString());
            assertEquals(i == 0, repository.getFavoriteMovies().blockingGet().stream()
                    .anyMatch(m -> m.getId().equals("101") && m.getName().equals("Harbour Lights")));
        }

        binding.trailerButton.performClick();
        Intent trailer = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), trailer.getComponent().getClassName());
        // The trailer is passed on as a full watch URL in the trailer_link extra.
        assertEquals("https://www.youtube.com/watch?v=GpTrailer01", trailer.getStringExtra("trailer_link"));
    }

    @Test
    public void playUsesTheFirstLinkAndTheChosenPlayer() throws Exception {
        MovieInfoActivity activity = open("103");
        MovieRepository repository = activity.viewModel.getDataManager();
        ShadowActivity shadow = shadowOf(activity);
        String link = null;
        // Player types 0 and 1 open the in-app libvlc and ExoPlayer screens. Both receive the
        // movie name and its stream link, and link keeps that link for the external cases below.
        Class<?>[] screens = {VodVlcActivity.class, VodActivity.class};
        for (int type = 0; type < 2; type++) {
            repository.setPlayerType(type);
            activity.binding.playButton.performClick();
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(screens[type].getName(), intent.getComponent().getClassName());
            assertEquals("Last Signal", intent.getStringExtra("stream_name"));
            link = intent.getStringExtra("stream_link");
            assertTrue(link, link.endsWith("/streams/movie103.mp4"));
        }
        // Types 2 and 3 name external player apps. While the package is missing, play opens its
        // market page. Once the shadow package manager lists the package, play sends a view intent
        // addressed to it, with the same stream link.
        String[] packages = {"com.mxtech.videoplayer.ad", "org.videolan.vlc"};
        for (int type = 2; type < 4; type++) {
            String pkg = packages[type - 2];
            repository.setPlayerType(type);
            activity.binding.playButton.performClick();
            Intent store = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " market://details?id=" + pkg, store.getAction() + " " + store.getData());

            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(activity.getPackageManager()).installPackage(info);
            activity.binding.playButton.performClick();
            Intent play = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " " + pkg + " " + link, play.getAction() + " " + play.getPackage() + " " + play.getData());
        }
        // No intents are left over, so each click started exactly one activity.
        assertNull(shadow.getNextStartedActivity());
    }
}
