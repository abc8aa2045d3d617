/*
 * Plays one stream with libvlc. onCreate reads the link; if it is missing or empty, it shows a
 * toast and finishes, and otherwise it shows the stream name. Each onStart builds a new libvlc
 * instance and player, shows the loading bar, attaches the video layout, and plays. A player event
 * listener hides the bar once playback begins. onStop stops and releases the player and then
 * libvlc, so returning to the screen starts the stream again from the beginning.
 */
package com.britetro.griffinplay.ui.vod_vlc;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import app.binding.VideoLoadingBinding;
import app.video.VideoViewModel;

import base.BaseActivity;

import com.britetro.griffinplay.GriffinPlayApp;
import com.britetro.griffinplay.R;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Plays the "stream_link" extra with libvlc; the loading bar shows until playback starts.
 */
public class VodVlcActivity extends BaseActivity<VideoLoadingBinding, VideoViewModel> {

    private LibVLC libVlc;
    private MediaPlayer mediaPlayer;
    private String streamLink;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod_vlc;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public VideoViewModel createViewModel() {
        return ViewModelProviders.of(this, ((GriffinPlayApp) getApplication()).getViewModelFactory())
                .get(VideoViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        streamLink = getIntent().getStringExtra("stream_link");
        if (TextUtils.isEmpty(streamLink)) {
            Toast.makeText(this, R.string.no_stream_link, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Toast.makeText(this, getIntent().getStringExtra("stream_name"), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without a link, nothing is built, so onStop finds a null player.
        if (TextUtils.isEmpty(streamLink)) {
            return;
        }
        VideoLoadingBinding binding = getViewDataBinding();
        // The bar is shown again on every start, because each start begins a new playback.
        binding.loadingBar.setVisibility(View.VISIBLE);
        libVlc = new LibVLC(this, new ArrayList<String>());
        mediaPlayer = new MediaPlayer(libVlc);
        // Only the Playing event changes the bar; every other event leaves it as it is.
        mediaPlayer.setEventListener(event -> {
            if (event.type == MediaPlayer.Event.Playing) {
                binding.loadingBar.setVisibility(View.GONE);
            }
        });
        // The views are attached before play, so the video has a surface to draw on.
        mediaPlayer.attachViews(binding.videoLayout, null, false, false);
        Media media = new Media(libVlc, Uri.parse(streamLink));
        mediaPlayer.setMedia(media);
        // The player keeps its own reference to the media, so the local one is released straight
        // away.
        media.release();
        mediaPlayer.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player and libVlc are always created together in onStart, so this one check covers
        // both.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.detachViews();
            mediaPlayer.release();
            mediaPlayer = null;
            // libVlc is released after the player, because the player was made from it.
            libVlc.release();
            libVlc = null;
        }
    }
}
