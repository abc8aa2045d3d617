/*
 * Plays a trailer with the YouTube player view. The video id comes from
 * YouTubeViewModel.extractVideoId on the "trailer_link" extra. A null id shows a toast and
 * finishes before the player view is touched. Otherwise the view is registered as a lifecycle
 * observer, and a listener waits for the player to be ready before loading the video.
 */
package com.britetro.griffinplay.ui.youtube;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import app.binding.YouTubeBinding;
import app.youtube.YouTubeViewModel;

import base.BaseActivity;

import com.britetro.griffinplay.GriffinPlayApp;
import com.britetro.griffinplay.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Plays the trailer named by the "trailer_link" extra; a link without a video id closes the screen.
 */
public class YouTubePlayerActivity extends BaseActivity<YouTubeBinding, YouTubeViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_youtube_player;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public YouTubeViewModel createViewModel() {
        return ViewModelProviders.of(this, ((GriffinPlayApp) getApplication()).getViewModelFactory())
                .get(YouTubeViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whether the link is missing or has no recognisable id, a null id is treated the same
        // way.
        final String videoId = YouTubeViewModel.extractVideoId(getIntent().getStringExtra("trailer_link"));
        if (videoId == null) {
            Toast.makeText(this, R.string.no_trailer, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        YouTubePlayerView playerView = getViewDataBinding().youtubePlayerView;
        // The view follows the activity's lifecycle events, so the activity does no release of its
        // own.
        getLifecycle().addObserver(playerView);
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // The video can only be loaded once the player reports ready. The second argument
                // starts it at 0 seconds.
                youTubePlayer.loadVideo(videoId, 0f);
            }
        });
    }
}
