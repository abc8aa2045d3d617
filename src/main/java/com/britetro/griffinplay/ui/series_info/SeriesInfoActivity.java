/*
 * Shows one series' details, seasons and episodes, and starts playback of a chosen episode.
 * onCreate reads the "id" extra, asks the view model to load it and observes the view model's
 * LiveData; bindSeriesInfo then builds both adapters and wires the list clicks. An episode click
 * picks a player from the stored player type. The view model's navigator calls back into pageUp,
 * pageDown, toggleFavorite and playTrailer, which use the seriesId, episodeAdapter and seriesInfo
 * fields set here, so they rely on onCreate and a first bindSeriesInfo having run.
 */
package com.britetro.griffinplay.ui.series_info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import app.binding.SeriesInfoBinding;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.adapter.EpisodeAdapter;
import com.britetro.griffinplay.adapter.SeasonAdapter;
import com.britetro.griffinplay.ui.vod_exo.VodActivity;
import com.britetro.griffinplay.ui.vod_vlc.VodVlcActivity;
import com.britetro.griffinplay.ui.youtube.YouTubePlayerActivity;

import java.util.List;

import base.BaseActivity;

import factory.ViewModelFactory;

import model.Episode;

import response.SeriesInfo;

import utils.ExternalPlayerHelper;

public class SeriesInfoActivity extends BaseActivity<SeriesInfoBinding, SeriesInfoViewModel> implements SeriesInfoNavigator {

    /**
     * Package-private so SeriesInfoInjector can assign it; createViewModel reads it.
     */
    ViewModelFactory viewModelFactory;
    SeriesInfoBinding binding;
    /**
     * Set in createViewModel; onCreate uses it right after super.onCreate, so it must be set by
     * then.
     */
    SeriesInfoViewModel viewModel;
    private String seriesId;
    private EpisodeAdapter episodeAdapter;
    private SeasonAdapter seasonAdapter;
    private SeriesInfo seriesInfo;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_series_info;
    }

    @Override
    public void onBackPressed() {
        viewModel.setIsLoading(true);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);
        final Intent intent=getIntent();
        String id=intent.getStringExtra("id");
        // With no "id" extra nothing is loaded, the favorite label is left as laid out and
        // seriesId stays null.
        if(id!=null){
            seriesId=id;
            viewModel.loadSeriesInfo(id);
            // Each value the view model posts runs bindSeriesInfo again, which rebuilds both
            // adapters and listeners.
            viewModel.getSeriesInfoLiveData().observe(this, this::bindSeriesInfo);
            // The label names the action a press will take: "remove" when the series is already a
            // favorite.
            if( isFavorite(id)){
                binding.favoriteButton.setText(getResources().getString(R.string.remove_fav));
            }else{
                binding.favoriteButton.setText(getResources().getString(R.string.add_fav));
            }
        }
    }

    @Override
    public SeriesInfoViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesInfoViewModel.class);
        return viewModel;
    }

    private void showEpisodes(List<Episode> models) {
        // Replaces the list contents, then focuses the list and selects row 0 so the first episode
        // of the new season is highlighted.
        episodeAdapter.setEpisodes(models);
        episodeAdapter.notifyDataSetChanged();
        binding.episodesList.clearFocus();
        binding.episodesList.requestFocus();
        binding.episodesList.requestFocusFromTouch();
        binding.episodesList.setSelection(0);
    }

    private void bindSeriesInfo(SeriesInfo info) {
        this.seriesInfo = info;
        info.getDetails().getTrailer().isEmpty();
        // The director row is shown only when a director is present; otherwise its visibility is
        // left untouched.
        if (info.details.getDirector()!=null) {
            binding.directorText.setText(String.format("%s %s",getResources().getString(R.string.director), info.details.getDirector()));
            binding.directorLayout.setVisibility(View.VISIBLE);
        }
        episodeAdapter = new EpisodeAdapter(this);
        seasonAdapter = new SeasonAdapter(this, info.getSeasons());
        binding.episodesList.setAdapter(episodeAdapter);
        binding.seasonsList.setAdapter(seasonAdapter);
        // Clicking season i swaps the episode list to that season's episodes.
        binding.seasonsList.setOnItemClickListener((adapterView, view, i, l) -> {
            showEpisodes(info.getSeasons().get(i).getEpisodes());
        });
        // The first season's episodes are shown by default, but only when there is at least one
        // season.
        if (info.getSeasons().size() > 0) {
            showEpisodes(info.getSeasons().get(0).getEpisodes());
        }
        binding.episodesList.setOnItemClickListener((adapterView, view, i, l) -> {
            // The episode is read from the adapter, so it belongs to whichever season is shown
            // now.
            Episode model = episodeAdapter.getItem(i);
            final String link = model.link;
            // 0: built-in VLC, 1: built-in ExoPlayer, 2: MX Player, anything else: external VLC
            switch (viewModel.getDataManager().getPlayerType()){
                case 0:{
                    final Intent intent = new Intent(SeriesInfoActivity.this, VodVlcActivity.class);
                    intent.putExtra("stream_name", model.getName());
                    intent.putExtra("stream_link", link);
                    startActivity(intent);
                }
                break;
                case 1:{
                    final Intent intent = new Intent(SeriesInfoActivity.this, VodActivity.class);
                    intent.putExtra("stream_name", model.getName());
                    intent.putExtra("stream_link", link);
                    startActivity(intent);
                }
                break;
                case 2:{
                    // MX Player is used only when installed; otherwise its store page opens and
                    // nothing plays.
                    if(ExternalPlayerHelper.isAppInstalled(SeriesInfoActivity.this,"com.mxtech.videoplayer.ad")) {
                       final Uri uri=Uri.parse(link);
                        ExternalPlayerHelper.playWithMxPlayer(SeriesInfoActivity.this,uri);
                    }else{
                        ExternalPlayerHelper.openInStore(SeriesInfoActivity.this,"com.mxtech.videoplayer.ad");
                    }

                }
                break;
                default:{
                    // External VLC is used only when installed; otherwise its store page opens
                    // instead.
                    if(ExternalPlayerHelper.isAppInstalled(SeriesInfoActivity.this,"org.videolan.vlc")) {
                        final Uri uri=Uri.parse(link);
                        ExternalPlayerHelper.playWithVlc(SeriesInfoActivity.this,uri);
                    }else{
                        ExternalPlayerHelper.openInStore(SeriesInfoActivity.this,"org.videolan.vlc");
                    }

                }
                break;
            }
        });
    }

    private void updateFavoriteButton(String id) {
        // Flips the stored flag (0 clears it, 1 sets it) and sets the label to the opposite
        // action.
        if(isFavorite(id)){
            viewModel.getDataManager().setSeriesFavorite(0,id);
            binding.favoriteButton.setText(getResources().getString(R.string.add_fav));
        }else{
            viewModel.getDataManager().setSeriesFavorite(1,id);
            binding.favoriteButton.setText(getResources().getString(R.string.remove_fav));
        }
    }

    private boolean isFavorite(String id) {
       return viewModel.getDataManager().isSeriesFavorite(id);
    }

    @Override
    public void pageUp() {
        // Moves the selection ten rows up, clamped at 0. For example, row 4 gives -6, so row 0 is
        // selected.
        final int targetIndex = binding.episodesList.getSelectedItemPosition() - 10;
        if (targetIndex >= 0) {
            binding.episodesList.smoothScrollToPosition(targetIndex);
            binding.episodesList.setSelection(targetIndex);
        } else {
            binding.episodesList.smoothScrollToPosition(0);
            binding.episodesList.setSelection(0);
        }
    }

    @Override
    public void toggleFavorite() {
        updateFavoriteButton(seriesId);
    }

    @Override
    public void playTrailer() {
        // Reads seriesInfo, which bindSeriesInfo sets once the first load arrives.
        final Intent intent = new Intent(SeriesInfoActivity.this, YouTubePlayerActivity.class);
        intent.putExtra("trailer_link", seriesInfo.getDetails().getTrailer());
        startActivity(intent);
    }

    @Override
    public void pageDown() {
        // Moves the selection ten rows down, clamped to the last row. For example, row 25 of 30
        // gives 35, which is not below 30, so row 29 is selected.
        final int targetIndex = binding.episodesList.getSelectedItemPosition() + 10;
        if (targetIndex < episodeAdapter.getCount()) {
            binding.episodesList.smoothScrollToPosition(targetIndex);
            binding.episodesList.setSelection(targetIndex);
        } else {
            binding.episodesList.smoothScrollToPosition(episodeAdapter.getCount() - 1);
            binding.episodesList.setSelection(episodeAdapter.getCount() - 1);
        }
    }
}
