/*
 * A Robolectric test of the LibVLC player screen: given a stream link and name, it plays the link,
 * hides the loading bar, and stops when the activity is paused and stopped. The player is read
 * from the activity's private mediaPlayer field and kept, so its state can still be checked after
 * the stop.
 */
package com.britetro.griffinplay.ui.vod_vlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.britetro.griffinplay.ServiceTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.videolan.libvlc.MediaPlayer;

public class VodVlcActivityTest extends ServiceTestCase {

    @Test
    public void playsTheStreamThroughLibVlc() {
        String link = "http://127.0.0.1/streams/movie101.mp4";
        ActivityController<VodVlcActivity> controller = Robolectric.buildActivity(VodVlcActivity.class,
                new Intent().putExtra("stream_name", "Harbour Lights").putExtra("stream_link", link)).setup();
        // The player is read from the private mediaPlayer field through reflection, because the
        // test reaches it no other way.
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
        assertEquals(link, player.getMedia().getUri().toString());
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, controller.get().getViewDataBinding().loadingBar.getVisibility());

        controller.pause().stop();
        // The same player object shows it is no longer playing after pause and stop.
        assertFalse(player.isPlaying());
    }
}
