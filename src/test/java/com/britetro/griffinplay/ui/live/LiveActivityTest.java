/*
 * Exercises the live and radio player screen. start builds LiveActivity with a player name and a
 * content kind, waits for categories and channels to load from the service, then selects the first
 * channel. The tests check the shown channel, the media handed to the player, next and previous,
 * jumps by number, and favourites. Each start call replaces activity and binding, so one test can
 * open several screens in turn.
 */
package com.britetro.griffinplay.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.binding.LivePlayerBinding;

import com.britetro.griffinplay.ServiceTestCase;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.MediaPlayer;

public class LiveActivityTest extends ServiceTestCase {

    private LiveActivity activity;
    private LivePlayerBinding binding;

    /**
     * categories is the expected number of categories, 4 for live and 3 for radio in these tests.
     * Waiting for that count and for a non-empty channel list keeps the first-channel click off an
     * empty adapter.
     */
    private void start(String player, String radio, int categories) throws Exception {
        Intent intent = new Intent().putExtra("id", player).putExtra("radio", radio);
        activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        binding = activity.getViewDataBinding();
        waitFor(() -> binding.packageList.getCount() == categories && binding.channelList.getCount() > 0);
        // Clicking position 0 with no view selects the first channel, so each test begins with a
        // channel playing.
        binding.channelList.performItemClick(null, 0, 0);
    }

    private String shown() {
        return binding.channelNumberText.getText() + " " + binding.channelNameText.getText();
    }

    /**
     * Opens the number dialog, types into the EditText inside the AlertDialog's custom frame and
     * confirms. It then idles the main looper so that work posted by the jump runs before the
     * asserts.
     */
    private void jump(String number) {
        binding.inputKeyButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCatalogueChannelReachesThePlayer() throws Exception {
        start("EXOPlayer", "live", 4);
        assertTrue(binding.channelList.getAdapter().getItem(0).toString().endsWith("Griffin News"));
        // With the ExoPlayer setting, the current media item's URI points at the first channel's
        // stream.
        assertTrue(binding.playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri
                .toString().endsWith("/streams/live1.ts"));
        assertEquals("1 Griffin News", shown());
        assertEquals("News HD", binding.channelGroupText.getText() + " " + binding.channelResolutionText.getText());
        assertEquals("Morning Headlines", binding.epgNowText.getText().toString());
        assertEquals("World Report", binding.epgNextText.getText().toString());
        // The channel overlay becomes visible later than the selection, so it is polled.
        waitFor(() -> binding.channelOverlay.getVisibility() == View.VISIBLE);

        start("VLC Player", "radio", 3);
        // With the VLC setting the ExoPlayer view has no player. The libvlc MediaPlayer is read by
        // reflection from the private vlcPlayer field, so renaming that field breaks this test.
        assertNull(binding.playerView.getPlayer());
        Field field = LiveActivity.class.getDeclaredField("vlcPlayer");
        field.setAccessible(true);
        assertTrue(((MediaPlayer) field.get(activity)).getMedia().getUri().toString().endsWith("/streams/radio101.mp3"));
        assertEquals("101 Griffin FM", shown());
    }

    @Test
    public void nextAndPreviousStopAtTheListEnds() throws Exception {
        start("EXOPlayer", "live", 4);
        // Previous on the first channel keeps channel 1. Three nexts end on channel 3 because the
        // third one has nowhere to go, so the first category holds three channels and next does
        // not wrap around.
        binding.previousButton.performClick();
        assertEquals("1 Griffin News", shown());
        binding.nextButton.performClick();
        binding.nextButton.performClick();
        binding.nextButton.performClick();
        assertEquals("3 Business Today", shown());
        binding.previousButton.performClick();
        assertEquals("2 City Report", shown());
    }

    @Test
    public void channelNumberJumpsAcrossCategoriesOrSaysNotFound() throws Exception {
        start("EXOPlayer", "live", 4);
        // The search cuts the list to one channel, yet number 9 is still found. The jump moves to
        // category position 3 and shows its 3 channels with item 1 checked, so it searches every
        // category rather than only the filtered list.
        binding.channelSearchView.setQuery("city", false);
        assertEquals(1, binding.channelList.getCount());
        jump("9");
        assertEquals("9 Cartoon Bay", shown());
        assertEquals(3, binding.packageList.getCheckedItemPosition());
        assertEquals(3, binding.channelList.getCount());
        assertEquals(1, binding.channelList.getCheckedItemPosition());

        // An unknown number only raises a toast; the current channel stays as it was.
        jump("99");
        assertEquals("No channel number 99", ShadowToast.getTextOfLatestToast());
        assertEquals("9 Cartoon Bay", shown());
    }

    @Test
    public void favoriteChannelsListUnderFavoriteOnTheirOwnScreen() throws Exception {
        start("EXOPlayer", "live", 4);
        // Favouriting the playing first channel makes it the only entry of category 0, the
        // favourites list.
        binding.favoriteButton.performClick();
        binding.packageList.performItemClick(null, 0, 0);
        assertEquals(1, binding.channelList.getCount());
        assertTrue(binding.channelList.getAdapter().getItem(0).toString().endsWith("Griffin News"));

        // The radio screen keeps its own favourites, so its category 0 is empty even though a live
        // channel was just added.
        start("EXOPlayer", "radio", 3);
        binding.packageList.performItemClick(null, 0, 0);
        assertEquals(0, binding.channelList.getCount());

        // The live favourite survives a new activity. Unfavouriting it from inside the favourites
        // category removes it from the list on screen at once.
        start("EXOPlayer", "live", 4);
        binding.packageList.performItemClick(null, 0, 0);
        binding.channelList.performItemClick(null, 0, 0);
        binding.favoriteButton.performClick();
        assertEquals(0, binding.channelList.getCount());
    }
}
