/*
 * Shows the details of one movie whose id arrives as the "id" intent extra, and carries out the
 * play, favorite and trailer actions that MovieInfoViewModel forwards through MovieInfoNavigator.
 * onCreate asks the view model to load the movie and observes its LiveData. Each MovieDetails it
 * delivers is stored in movieInfo and drawn by showMovieInfo. play, toggleFavorite and showTrailer
 * all read movieInfo, so they depend on a movie having been delivered first. Favorite state lives
 * in the data manager, and the button label is switched after every change so it names the next
 * action.
 */
package com.britetro.griffinplay.ui.movie_info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import app.binding.MovieInfoBinding;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.ui.vod_exo.VodActivity;
import com.britetro.griffinplay.ui.vod_vlc.VodVlcActivity;
import com.britetro.griffinplay.ui.youtube.YouTubePlayerActivity;

import base.BaseActivity;
import model.MovieDetails;
import utils.ExternalPlayerHelper;
import factory.ViewModelFactory;

public class MovieInfoActivity extends BaseActivity<MovieInfoBinding, MovieInfoViewModel>
        implements MovieInfoNavigator {

    /**
     * Package-private so MovieInfoMembersInjector can assign it; it must be set before
     * createViewModel passes it to ViewModelProviders.
     */
    ViewModelFactory viewModelFactory;
    /**
     * Assigned in createViewModel; onCreate uses it right after super.onCreate, so the view model
     * must exist by then.
     */
    MovieInfoViewModel viewModel;
    MovieInfoBinding binding;

    /**
     * Null until the first LiveData delivery; the navigator callbacks dereference it without a
     * check.
     */
    private MovieDetails movieInfo;

    /**
     * Asks the data manager on every call, so the answer always reflects the stored state rather
     * than a cached flag.
     */
    private boolean isFavorite(String movieId) {
        return viewModel.getDataManager().isFavoriteMovie(movieId);
    }

    /**
     * The director row is shown only when a director is present; otherwise it keeps the visibility
     * set in the layout. The text joins the localized label and the name with one space, e.g.
     * label "Director:" and "Jane Roe" give "Director: Jane Roe".
     */
    private void showMovieInfo(MovieDetails details) {
        movieInfo = details;
        if (movieInfo.getDirector() != null) {
            binding.directorLineText.setText(String.format("%s %s",
                    getResources().getString(R.string.director),
                    movieInfo.getDirector()));
            binding.directorLayout.setVisibility(View.VISIBLE);
        }
        if (!movieInfo.getTrailer().isEmpty()) {
            // trailer available
        }

        // favoriteButton says "remove" when the movie is already a favorite, "add" when it is not.
        if (isFavorite(movieInfo.getId())) {
            binding.favoriteButton.setText(getResources().getString(R.string.remove_fav));
        } else {
            binding.favoriteButton.setText(getResources().getString(R.string.add_fav));
        }
    }


    /**
     * Reads the current state, then flips it with changeFavorite. It passes 0 when the movie is
     * currently a favorite and 1 when it is not. The label is set straight away to the opposite
     * action, with no re-read from storage.
     */
    private void switchFavorite(String movieId) {
        if (isFavorite(movieId)) {
            viewModel.getDataManager()
                    .changeFavorite(0, movieId);
            binding.favoriteButton.setText(getResources().getString(R.string.add_fav));
        } else {
            viewModel.getDataManager()
                    .changeFavorite(1, movieId);
            binding.favoriteButton.setText(getResources().getString(R.string.remove_fav));
        }
    }

    @Override
    public void play() {
        // Tries the four stream URLs in order and keeps the first non-empty one. For example, an
        // empty first URL and a filled second URL give the second. If all four are empty, the link
        // stays "". Each getter must return non-null, because equals is called on its result.
        String streamLink = "";
        if (!movieInfo.getStreamLinks().getFirstUrl().equals("")) {
            streamLink = movieInfo.getStreamLinks().getFirstUrl();
        }
        else if (!movieInfo.getStreamLinks().getSecondUrl().equals("")) {
            streamLink = movieInfo.getStreamLinks().getSecondUrl();
        }
        else if (!movieInfo.getStreamLinks().getThirdUrl().equals("")) {
            streamLink = movieInfo.getStreamLinks().getThirdUrl();
        }
        else if (!movieInfo.getStreamLinks().getFourthUrl().equals("")) {
            streamLink = movieInfo.getStreamLinks().getFourthUrl();
        }

        // Stored player type: 0 and 1 start an in-app player activity, 2 and every other value
        // hand the link to an external app identified by package name.
        int playerId = viewModel.getDataManager().getPlayerType();
        Intent i;
        if (playerId == 0) {
            i = new Intent(this, VodVlcActivity.class);
        } else if (playerId == 1) {
            i = new Intent(this, VodActivity.class);
        } else if (playerId == 2) {
            String packageName = "com.mxtech.videoplayer.ad";
            // If the external app is missing, its store page is opened and nothing plays; the
            // return skips the extras, which only the in-app players receive.
            if (!ExternalPlayerHelper.isAppInstalled(this, packageName)) {
                ExternalPlayerHelper.openInStore(this, packageName);
            } else {
                ExternalPlayerHelper.playWithMxPlayer(this, Uri.parse(streamLink));
            }

            return;
        } else {
            String packageName = "org.videolan.vlc";
            if (!ExternalPlayerHelper.isAppInstalled(this, packageName)) {
                ExternalPlayerHelper.openInStore(this, packageName);
            } else {
                ExternalPlayerHelper.playWithVlc(this, Uri.parse(streamLink));
            }
            return;
        }
        // Both in-app player activities receive the same two extras: the display name and the
        // chosen link.
        i.putExtra("stream_name", movieInfo.getName());
        i.putExtra("stream_link", streamLink);
        startActivity(i);
    }

    @Override
    public void toggleFavorite() {
        switchFavorite(movieInfo.getId());
    }

    @Override
    public void showTrailer() {
        // The trailer string is passed unchanged under "trailer_link", with no check here for an
        // empty value.
        Intent i = new Intent(MovieInfoActivity.this, YouTubePlayerActivity.class);
        i.putExtra("trailer_link", movieInfo.getTrailer());
        startActivity(i);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_movie_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();

        // The navigator must be registered before any button can call requestPlay,
        // requestFavoriteClick or requestTrailer on the view model.
        viewModel.setNavigator(this);

        Intent myIntent = getIntent();
        String id = myIntent.getStringExtra("id");
        // Without an id extra nothing is loaded, movieInfo stays null and the screen keeps its
        // layout defaults.
        if (id != null) {

            viewModel.loadMovieInfo(id);

            // Observing after the load has started loses nothing, because LiveData hands a new
            // observer its latest value; the subscription is also tied to this activity's
            // lifecycle.
            viewModel.getMovieLiveData()
                    .observe(this, this::showMovieInfo);
        }
    }

    @Override
    public MovieInfoViewModel createViewModel() {
        // ViewModelProviders keeps one MovieInfoViewModel per activity scope, so a recreated
        // activity gets the same instance and its loaded data.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MovieInfoViewModel.class);
        return viewModel;
    }
}
