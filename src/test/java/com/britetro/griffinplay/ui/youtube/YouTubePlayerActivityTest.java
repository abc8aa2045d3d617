/*
 * Checks under Robolectric that YouTubePlayerActivity accepts the trailer_link extra as a full
 * watch link, a short youtu.be link or a bare id, and hands the same id to the embedded player. It
 * also checks that the activity finishes with a toast when the link is empty or on another site.
 * Each accepted link goes through setup, a connectivity broadcast, a main-looper drain and a
 * simulated ready call from the player's JavaScript bridge. Only then is the last URL the WebView
 * loaded compared, and findWebView locates that WebView inside the player view.
 */
package com.britetro.griffinplay.ui.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.britetro.griffinplay.ServiceTestCase;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class YouTubePlayerActivityTest extends ServiceTestCase {

    /**
     * Depth-first search of the view tree. It returns the view itself if it is a WebView,
     * otherwise the first WebView among its children in child order, or null when there is none,
     * as for any leaf that is not a WebView.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsTheVideoIdOfTheLinkOrCloses() {
        // All three forms carry the same id. The expected call below still starts at 0.0, so the
        // t=3 parameter of the first link moves neither the id nor the start time.
        String[] links = {"https://www.youtube.com/watch?v=GpTrailer01&t=3", "https://youtu.be/GpTrailer01", "GpTrailer01"};
        for (String link : links) {
            YouTubePlayerActivity activity = Robolectric.buildActivity(YouTubePlayerActivity.class,
                    new Intent().putExtra("trailer_link", link)).setup().get();
            // A usable link must leave the activity open once setup is done.
            assertFalse(activity.isFinishing());
            // The idle call that follows runs everything queued on the main looper, including
            // delivery of this broadcast, before the WebView is looked up.
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // The bridge object registered as YouTubePlayerBridge on this WebView is then told the
            // player is ready, standing in for the page's script. The second idle lets the load
            // that results from it run.
            WebView webView = findWebView(activity.getViewDataBinding().youtubePlayerView);
            ((YouTubePlayerBridge) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge")).sendReady();
            shadowOf(Looper.getMainLooper()).idle();
            // The player issues commands as javascript: URLs, so the last loaded URL shows which
            // id and start second were requested.
            assertEquals("javascript:loadVideo('GpTrailer01', 0.0)", shadowOf(webView).getLastLoadedUrl());
        }
        // An empty link and a watch link on a host other than YouTube both count as unusable.
        String[] unusable = {"", "https://example.com/watch?v=GpTrailer01"};
        for (String link : unusable) {
            YouTubePlayerActivity activity = Robolectric.buildActivity(YouTubePlayerActivity.class,
                    new Intent().putExtra("trailer_link", link)).setup().get();
            // Setup alone must finish the activity and show the toast; no broadcast or bridge call
            // is needed for this path.
            assertTrue(activity.isFinishing());
            assertEquals("No trailer for this title", ShadowToast.getTextOfLatestToast());
        }
    }
}
