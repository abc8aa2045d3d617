/*
 * A Robolectric test of the ExoPlayer screen: given a stream link and name, it plays the link at
 * once and shows the name as a toast. Pausing and stopping detaches the player from the view.
 * Started without the extras, the screen finishes and never gets a player.
 */
package com.britetro.griffinplay.ui.vod_exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.britetro.griffinplay.ServiceTestCase;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class VodActivityTest extends ServiceTestCase {

    @Test
    public void playsTheStreamAndReleasesItOnStop() {
        String link = "http://127.0.0.1/streams/movie101.mp4";
        ActivityController<VodActivity> controller = Robolectric.buildActivity(VodActivity.class,
                new Intent().putExtra("stream_name", "Harbour Lights").putExtra("stream_link", link)).setup();
        PlayerView view = controller.get().getViewDataBinding().playerView;
        // The player is held in a variable, because after the stop the view's own reference is
        // gone.
        Player player = view.getPlayer();
        assertEquals(link, player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertEquals("Harbour Lights", ShadowToast.getTextOfLatestToast());

        controller.pause().stop();
        assertNull(view.getPlayer());

        // With no stream extras, setup leaves the activity finishing and without a player.
        VodActivity empty = Robolectric.buildActivity(VodActivity.class).setup().get();
        assertTrue(empty.isFinishing());
        assertNull(empty.getViewDataBinding().playerView.getPlayer());
    }
}
