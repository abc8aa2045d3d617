/*
 * Plays one stream with ExoPlayer. onCreate reads the link; if it is missing or empty, it shows a
 * toast and finishes, and otherwise it shows the stream name. onStart builds a new player,
 * attaches it to the view, and plays the link. onStop detaches and releases the player. Because
 * each start makes a new player and media item, playback begins again from the start whenever the
 * screen comes back.
 */
package com.britetro.griffinplay.ui.vod_exo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import app.binding.PlayerBinding;
import app.player.PlayerViewModel;

import base.BaseActivity;

import com.britetro.griffinplay.GriffinPlayApp;
import com.britetro.griffinplay.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Plays the "stream_link" extra with ExoPlayer; "stream_name" is the title.
 */
public class VodActivity extends BaseActivity<PlayerBinding, PlayerViewModel> {

    private SimpleExoPlayer player;
    private String streamLink;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod_exo;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public PlayerViewModel createViewModel() {
        return ViewModelProviders.of(this, ((GriffinPlayApp) getApplication()).getViewModelFactory())
                .get(PlayerViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        streamLink = getIntent().getStringExtra("stream_link");
        // A null link and an empty link are both rejected here.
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
        // Without a link, no player is built.
        if (TextUtils.isEmpty(streamLink)) {
            return;
        }
        player = new SimpleExoPlayer.Builder(this).build();
        getViewDataBinding().playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(streamLink));
        player.prepare();
        player.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // The view is detached before the player is released, so it holds no released player.
            getViewDataBinding().playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
