/*
 * Shows the live categories in one list and the chosen category's channels, filtered by the search
 * text, in another, and plays the channel that is clicked. Categories are loaded only when the
 * view model holds no list yet. Each published list resets the choice to its second entry, or to
 * the only entry if there is just one. categoryIndex, query and currentChannel are the shared
 * state that showChannels reads to rebuild shownChannels, and that markChannel uses to highlight
 * the channel that is playing. Players are built lazily in startPlayback and released in onStop,
 * and onStart resumes the current channel.
 */
package com.britetro.griffinplay.ui.live;

import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;

import app.binding.LivePlayerBinding;

import base.BaseActivity;

import com.britetro.griffinplay.GriffinPlayApp;
import com.britetro.griffinplay.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import model.LiveCategory;
import model.LiveChannel;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import utils.BindingUtils;

/**
 * Live TV or radio: categories and their channels, a name search, and the chosen channel playing
 * on the surface the "id" extra names ("VLC Player" for libvlc, otherwise ExoPlayer). The "radio"
 * extra ("live" or "radio") picks the channels.
 */
public class LiveActivity extends BaseActivity<LivePlayerBinding, ChannelListViewModel>
        implements ChannelListViewModel.LiveNavigator {

    private ChannelListViewModel viewModel;
    private LivePlayerBinding binding;
    /**
     * Set once in onCreate; it decides both which surface is visible and which player is built.
     */
    private boolean useVlc;

    private List<LiveCategory> categories = new ArrayList<>();
    /**
     * -1 means no category is chosen; channelsOf returns an empty list for it.
     */
    private int categoryIndex = -1;
    /**
     * Matches the channel list row for row, so click positions index straight into it.
     */
    private final List<LiveChannel> shownChannels = new ArrayList<>();
    /**
     * Kept trimmed. An empty query matches every name, since every string contains "".
     */
    private String query = "";
    /**
     * Survives onStop so that onStart can play it again. It is found in shownChannels by equals.
     */
    private LiveChannel currentChannel;

    /**
     * The player fields are null until startPlayback first runs and again after releasePlayers.
     */
    private SimpleExoPlayer exoPlayer;
    private LibVLC libVlc;
    private MediaPlayer vlcPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public ChannelListViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this, ((GriffinPlayApp) getApplication()).getViewModelFactory())
                .get(ChannelListViewModel.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);

        // The comparison handles a missing extra, which selects ExoPlayer.
        useVlc = "VLC Player".equals(getIntent().getStringExtra("id"));
        binding.playerView.setVisibility(useVlc ? View.GONE : View.VISIBLE);
        binding.videoLayout.setVisibility(useVlc ? View.VISIBLE : View.GONE);

        // Row positions equal indexes into categories, because showCategories builds the names in
        // the same order.
        binding.packageList.setOnItemClickListener((parent, view, position, id) -> showCategory(position));
        binding.channelList.setOnItemClickListener((parent, view, position, id) ->
                playChannel(shownChannels.get(position)));
        // Both submit and every change re-filter, so the list follows each keystroke.
        binding.channelSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                filterChannels(text);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                filterChannels(text);
                return true;
            }
        });

        viewModel.getCategories().observe(this, this::showCategories);
        // A view model that already holds categories, for example after the activity is recreated,
        // is not loaded again. observe delivers the held list instead.
        if (viewModel.getCategories().getValue() == null) {
            // Any value other than "radio", including a missing extra, loads the live TV
            // categories.
            viewModel.loadCategories("radio".equals(getIntent().getStringExtra("radio")) ? "radio_cat" : "live_cat");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Nothing plays here until a channel has first been chosen.
        if (currentChannel != null) {
            startPlayback(currentChannel.getLink());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both players are freed on every stop, so startPlayback builds them again on return.
        releasePlayers();
    }

    private void showCategories(List<LiveCategory> result) {
        categories = result;
        List<String> names = new ArrayList<>();
        for (LiveCategory category : categories) {
            names.add(category.getName());
        }
        binding.packageList.setAdapter(new ArrayAdapter<>(this, R.layout.item_text, R.id.tv_text, names));
        // This is reset first so that an empty list leaves no category chosen.
        categoryIndex = -1;
        if (!categories.isEmpty()) {
            // With 5 categories, min(1, 4) gives 1, the first entry after FAVORITE. With 1
            // category, min(1, 0) gives 0.
            showCategory(Math.min(1, categories.size() - 1));
        } else {
            // An empty result still rebuilds the channel list, which clears it.
            showChannels();
        }
    }

    private void showCategory(int index) {
        categoryIndex = index;
        binding.packageList.setItemChecked(index, true);
        showChannels();
    }

    private void filterChannels(String text) {
        // A null search text is treated as an empty query.
        query = text == null ? "" : text.trim();
        showChannels();
    }

    private void showChannels() {
        shownChannels.clear();
        // Lowercasing with Locale.ROOT keeps the match from depending on the device's language.
        String lowerQuery = query.toLowerCase(Locale.ROOT);
        for (LiveChannel channel : channelsOf(categoryIndex)) {
            if (channel.getName().toLowerCase(Locale.ROOT).contains(lowerQuery)) {
                shownChannels.add(channel);
            }
        }
        List<String> names = new ArrayList<>();
        for (LiveChannel channel : shownChannels) {
            // A row reads as the number and name joined by two spaces, for example "12  News".
            names.add(channel.getNumber() + "  " + channel.getName());
        }
        binding.channelList.setAdapter(new ArrayAdapter<>(this, R.layout.item_text, R.id.tv_text, names));
        // Marks the playing channel again in the new adapter, but only if it passes the filter.
        markChannel();
    }

    private void markChannel() {
        // indexOf gives -1 when the channel is filtered out or none is playing, and then nothing
        // is marked.
        int position = shownChannels.indexOf(currentChannel);
        if (position >= 0) {
            binding.channelList.setItemChecked(position, true);
            binding.channelList.setSelection(position);
        }
    }

    private List<LiveChannel> channelsOf(int index) {
        // An index of -1 or one past the end gives an empty list.
        if (index < 0 || index >= categories.size()) {
            return Collections.emptyList();
        }
        // The favourites entry is recognised by its name, not its id.
        if (!categories.get(index).getName().equals("FAVORITE")) {
            return categories.get(index).getChannels();
        }
        List<LiveChannel> favorites = new ArrayList<>();
        // Gathers channels only from the categories after this one. With FAVORITE at index 0 that
        // is every loaded category, so a channel listed in two categories appears twice.
        for (int other = index + 1; other < categories.size(); other++) {
            for (LiveChannel channel : channelsOf(other)) {
                // The favourite flag is stored per channel number.
                if (viewModel.getDataManager().isChannelFavorite(channel.getNumber())) {
                    favorites.add(channel);
                }
            }
        }
        return favorites;
    }

    private void playChannel(LiveChannel channel) {
        currentChannel = channel;
        markChannel();
        binding.channelNumberText.setText(channel.getNumber());
        binding.channelNameText.setText(channel.getName());
        binding.channelGroupText.setText(channel.getGroup());
        binding.channelResolutionText.setText(channel.getResolution());
        binding.epgNowText.setText(channel.getEpgNow());
        binding.epgNextText.setText(channel.getEpgNext());
        BindingUtils.loadImage(binding.channelImage, channel.getLogo());
        // Setting showContent to true shows the tools layout.
        viewModel.getShowContent().set(true);
        startPlayback(channel.getLink());
    }

    private void startPlayback(String link) {
        if (useVlc) {
            if (vlcPlayer == null) {
                // libvlc and its player are built once and attached to videoLayout. Later calls
                // only swap the media.
                libVlc = new LibVLC(this, new ArrayList<String>());
                vlcPlayer = new MediaPlayer(libVlc);
                vlcPlayer.attachViews(binding.videoLayout, null, false, false);
            }
            Media media = new Media(libVlc, Uri.parse(link));
            vlcPlayer.setMedia(media);
            // The player keeps its own reference to the media, so the local one is released at
            // once.
            media.release();
            vlcPlayer.play();
        } else {
            if (exoPlayer == null) {
                exoPlayer = new SimpleExoPlayer.Builder(this).build();
                binding.playerView.setPlayer(exoPlayer);
            }
            // setMediaItem replaces the previous channel, and prepare must come before play.
            exoPlayer.setMediaItem(MediaItem.fromUri(link));
            exoPlayer.prepare();
            exoPlayer.play();
        }
    }

    private void releasePlayers() {
        if (exoPlayer != null) {
            // The view is detached from the player before the player is released.
            binding.playerView.setPlayer(null);
            exoPlayer.release();
            exoPlayer = null;
        }
        if (vlcPlayer != null) {
            vlcPlayer.stop();
            vlcPlayer.detachViews();
            vlcPlayer.release();
            vlcPlayer = null;
            // libVlc is released last, because the player was created from it.
            libVlc.release();
            libVlc = null;
        }
    }

    @Override
    public void showNextChannel() {
        int position = shownChannels.indexOf(currentChannel);
        // When the current channel is not shown, indexOf gives -1, so position + 1 is 0 and the
        // first shown channel plays.
        if (position + 1 < shownChannels.size()) {
            playChannel(shownChannels.get(position + 1));
        }
    }

    @Override
    public void showPreviousChannel() {
        int position = shownChannels.indexOf(currentChannel);
        // Does nothing at the top of the list or when the current channel is not shown.
        if (position > 0) {
            playChannel(shownChannels.get(position - 1));
        }
    }

    @Override
    public void toggleFavorite() {
        if (currentChannel == null) {
            return;
        }
        String number = currentChannel.getNumber();
        // Flips the stored flag for this number.
        boolean favorite = !viewModel.getDataManager().isChannelFavorite(number);
        viewModel.getDataManager().setChannelFavorite(number, favorite);
        // Rebuilding the list makes the change show at once when FAVORITE is the chosen category.
        showChannels();
        Toast.makeText(this, favorite ? R.string.channel_favorite_added : R.string.channel_favorite_removed,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toggleMenu() {
        // Switches the menu between visible and gone.
        binding.menuLayout.setVisibility(
                binding.menuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void askChannelNumber() {
        final EditText input = new EditText(this);
        // The typed text is compared to channel numbers as exact strings, so "07" does not match
        // "7".
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setTitle(R.string.channel_number)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        jumpToChannel(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Looks through every category; a channel outside the shown list brings its category up with
     * the search cleared.
     */
    private void jumpToChannel(String number) {
        // FAVORITE at index 0 is searched first, so a favourite channel is found, and its list
        // brought up, under FAVORITE.
        for (int index = 0; index < categories.size(); index++) {
            for (LiveChannel channel : channelsOf(index)) {
                if (channel.getNumber().equals(number)) {
                    if (!shownChannels.contains(channel)) {
                        query = "";
                        binding.channelSearchView.setQuery("", false);
                        showCategory(index);
                    }
                    playChannel(channel);
                    return;
                }
            }
        }
        // Reached only when no category has a channel with exactly this number.
        Toast.makeText(this, getString(R.string.channel_not_found, number), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void close() {
        finish();
    }
}
