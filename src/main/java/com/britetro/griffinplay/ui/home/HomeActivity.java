/*
 * Home screen with four horizontal rows (latest series, latest movies, series categories and movie
 * categories), each fed by LiveData from HomeViewModel. It also routes menu actions and item
 * clicks to other activities. onCreate assumes createViewModel has already assigned viewModel,
 * using the injected viewModelFactory, by the time super.onCreate returns. It then registers
 * itself as navigator, starts the latest-movies and latest-series loads, and builds the rows,
 * subscribing to the view model last. Back press asks for confirmation in a dialog before
 * finishing.
 */
package com.britetro.griffinplay.ui.home;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import category.MovieCategoryAdapter;
import category.SeriesCategoryAdapter;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.adapter.MovieAdapter;
import com.britetro.griffinplay.adapter.SeriesAdapter;
import com.britetro.griffinplay.ui.live.LiveActivity;
import com.britetro.griffinplay.ui.movie_info.MovieInfoActivity;
import com.britetro.griffinplay.ui.movies.MoviesActivity;
import com.britetro.griffinplay.ui.series.SeriesActivity;
import com.britetro.griffinplay.ui.series_info.SeriesInfoActivity;
import com.britetro.griffinplay.ui.settings.SettingsActivity;
import com.britetro.griffinplay.ui.trends.TrendsActivity;

import app.binding.HomeBinding;

import factory.ViewModelFactory;

import java.util.List;

import model.Movie;
import model.Series;
import model.SeriesCategory;
import model.VodCategory;

public class HomeActivity extends BaseActivity<HomeBinding, HomeViewModel> implements HomeNavigator, MovieAdapter.OnMovieClickListener, SeriesAdapter.OnSeriesClickListener, SeriesCategoryAdapter.OnItemClickListener, MovieCategoryAdapter.OnItemClickListener {

    /**
     * Assigned only in createViewModel; onCreate, the navigator methods and the click handlers all
     * read it.
     */
    private HomeViewModel viewModel;
    /**
     * Taken from getViewDataBinding in onCreate; it is null before that.
     */
    private HomeBinding binding;

    private MovieAdapter movieAdapter;
    private SeriesAdapter seriesAdapter;

    private SeriesCategoryAdapter seriesCategoryAdapter;
    private MovieCategoryAdapter movieCategoryAdapter;

    /**
     * Package-private so HomeActivityInjector can assign it; it must be set before createViewModel
     * passes it to ViewModelProviders.
     */
    ViewModelFactory viewModelFactory;

    /**
     * Explicit intent with no extras; the caller starts it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * Each row gets its own LinearLayoutManager, since a layout manager serves a single
     * RecyclerView. The adapters are created here, and observeViewModel is called only after all
     * four exist, because each observer writes into one of them.
     */
    private void setupRecyclerViews() {
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {

            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // Overwriting lp and returning true makes every child fill the row height with a
                // 2:3 portrait width. The integer division truncates first: height 300 gives 300 /
                // 3 * 2 = 200, and height 301 also gives 100 * 2 = 200.
                lp.height = getHeight();
                lp.width = getHeight() / 3 * 2;
                return true;
            }
        };
        binding.rvLatestSeries.setLayoutManager(llm);
        // Declares that adapter changes do not change the RecyclerView's own size, so it can skip
        // re-measuring itself.
        binding.rvLatestSeries.setHasFixedSize(true);
        seriesAdapter = new SeriesAdapter(this, this);
        binding.rvLatestSeries.setAdapter(seriesAdapter);

        llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {

            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                lp.height = getHeight();
                lp.width = getHeight() / 3 * 2;
                return true;
            }
        };
        binding.rvLatestMovies.setLayoutManager(llm);
        binding.rvLatestMovies.setHasFixedSize(true);
        movieAdapter = new MovieAdapter(this, this);
        binding.rvLatestMovies.setAdapter(movieAdapter);

        llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {

            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                lp.height = getHeight();
                // Category tiles use a landscape 3:2 width instead: height 300 gives 300 / 2 * 3 =
                // 450, and an odd height such as 301 also gives 150 * 3 = 450.
                lp.width = getHeight() / 2 * 3;
                return true;
            }
        };
        binding.rvSeriesCats.setLayoutManager(llm);
        binding.rvSeriesCats.setHasFixedSize(true);
        seriesCategoryAdapter = new SeriesCategoryAdapter(this, this);
        binding.rvSeriesCats.setAdapter(seriesCategoryAdapter);

        llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {

            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                lp.height = getHeight();
                lp.width = getHeight() / 2 * 3;
                return true;
            }
        };
        binding.rvMoviesCats.setLayoutManager(llm);
        binding.rvMoviesCats.setHasFixedSize(true);
        movieCategoryAdapter = new MovieCategoryAdapter(this, this);
        binding.rvMoviesCats.setAdapter(movieCategoryAdapter);

        observeViewModel();
        // Gives initial focus to the movies menu view.
        binding.moviesMenu.requestFocus();
    }


    /**
     * Builds a custom dialog from dialog_message, relabelling its yes button as Close. Close
     * dismisses the dialog and finishes the activity; Cancel only dismisses it.
     */
    private void showExitDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_message, null);
        Button mYesButton = view.findViewById(R.id.yes_button);
        Button mCancelButton = view.findViewById(R.id.cancel_button);
        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        TextView dialogText = view.findViewById(R.id.dialog_text);
        mYesButton.setText(this.getResources().getString(R.string.close));
        dialogText.setText(this.getResources().getString(R.string.exit_message));
        dialogTitle.setText(this.getResources().getString(R.string.close_app_title));
        builder.setView(view);
        final android.app.AlertDialog dialog = builder.create();
        // getWindow is non-null here because create() has already run; the transparent window
        // background lets the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        mYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HomeActivity.this.finish();
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The observers are tied to this activity's lifecycle, so values reach the adapters only while
     * it is started, and observation ends when it is destroyed.
     */
    private void observeViewModel() {
        viewModel.getLatestMovies().observe(this, this::updateMovies);
        viewModel.getLatestSeries().observe(this, this::updateSeries);
        viewModel.getMovieCategories().observe(this, this::updateMovieCategories);
        viewModel.getSeriesCategories().observe(this, this::updateSeriesCategories);
    }

    private void updateMovies(List<Movie> movies) {
        movieAdapter.setMovies(movies);
    }

    private void updateSeries(List<Series> series) {
        seriesAdapter.setItems(series);
    }

    private void updateMovieCategories(List<VodCategory> categories) {
        movieCategoryAdapter.setItems(categories);
    }

    private void updateSeriesCategories(List<SeriesCategory> categories) {
        seriesCategoryAdapter.setItems(categories);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must be set before setupRecyclerViews reads it. The loads start before the rows
        // exist, but LiveData keeps the latest value and delivers it once observers are attached.
        binding = getViewDataBinding();
        // Must come before any click routed through HomeViewModel, which forwards to this
        // navigator.
        viewModel.setNavigator(this);
        viewModel.loadLatestMovies();
        viewModel.loadLatestSeries();

        setupRecyclerViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; leaving goes through the dialog's Close
        // button.
        showExitDialog();
    }

    @Override
    public void openSeriesList() {
        // Sends mode series_list with a fixed id, whereas onSeriesCategoryClick sends
        // series_list_by_cat with the clicked category's id.
        Intent intent = new Intent(this, SeriesActivity.class);
        intent.putExtra("mode", "series_list");
        intent.putExtra("id", "series_cat");
        startActivity(intent);
    }

    @Override
    public void openMoviesList() {
        // Same pattern as openSeriesList, with mode movies_list and the fixed id movies_cat.
        Intent intent = new Intent(this, MoviesActivity.class);
        intent.putExtra("mode", "movies_list");
        intent.putExtra("id", "movies_cat");
        startActivity(intent);
    }

    @Override
    public void openLiveTv() {
        // Player type 0 sends the id VLC Player and 1 to 3 send EXOPlayer; any other value matches
        // no case, so nothing is started.
        int playerType = viewModel.getDataManager().getPlayerType();
        Intent intent;
        switch (playerType) {
            case 0:
                intent = new Intent(this, LiveActivity.class);
                intent.putExtra("id", "VLC Player");
                intent.putExtra("radio", "live");
                startActivity(intent);
                break;
            case 1:
            case 2:
            case 3:
                intent = new Intent(this, LiveActivity.class);
                intent.putExtra("id", "EXOPlayer");
                intent.putExtra("radio", "live");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void openRadio() {
        // Identical to openLiveTv except that the radio extra is radio instead of live.
        int playerType = viewModel.getDataManager().getPlayerType();
        Intent intent;
        switch (playerType) {
            case 0:
                intent = new Intent(this, LiveActivity.class);
                intent.putExtra("id", "VLC Player");
                intent.putExtra("radio", "radio");
                startActivity(intent);
                break;
            case 1:
            case 2:
            case 3:
                intent = new Intent(this, LiveActivity.class);
                intent.putExtra("id", "EXOPlayer");
                intent.putExtra("radio", "radio");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void openTrends() {
        Intent intent = new Intent(this, TrendsActivity.class);
        startActivity(intent);
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSeriesClick(View view, int position) {
        // position indexes the adapter's current items. The poster inside the clicked item becomes
        // a shared element named transition_poster, so the next screen's poster must carry the
        // same transition name for the animation to link them.
        Series serie = seriesAdapter.getItem(position);
        Intent intent = new Intent(this, SeriesInfoActivity.class);
        intent.putExtra("id", serie.getId());
        ActivityOptions options = ActivityOptions
                .makeSceneTransitionAnimation(this, view.findViewById(R.id.iv_poster), getString(R.string.transition_poster));
        startActivity(intent, options.toBundle());
    }

    @Override
    public void onMovieClick(View view, int position) {
        // Same flow as onSeriesClick, but opening MovieInfoActivity with the movie's id.
        Movie movie = movieAdapter.getMovie(position);
        Intent intent = new Intent(this, MovieInfoActivity.class);
        intent.putExtra("id", movie.getId());
        ActivityOptions options = ActivityOptions
                .makeSceneTransitionAnimation(this, view.findViewById(R.id.iv_poster), getString(R.string.transition_poster));
        startActivity(intent, options.toBundle());
    }

    @Override
    public HomeViewModel createViewModel() {
        // ViewModelProviders returns the same HomeViewModel for this activity across configuration
        // changes, so the loads in its constructor are not repeated on rotation.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel.class);
        return viewModel;
    }


    @Override
    public void onSeriesCategoryClick(View view, int position) {
        // The category id from the adapter item is forwarded so SeriesActivity can use it in
        // by-category mode.
        SeriesCategory serie_cat = seriesCategoryAdapter.getItem(position);
        Intent intent = new Intent(this, SeriesActivity.class);
        intent.putExtra("mode", "series_list_by_cat");
        intent.putExtra("id", serie_cat.getId());
        startActivity(intent);
    }

    @Override
    public void onMovieCategoryClick(View view, int position) {
        VodCategory movie_cat = movieCategoryAdapter.getItem(position);
        Intent intent = new Intent(this, MoviesActivity.class);
        intent.putExtra("mode", "movies_list_by_cat");
        intent.putExtra("id", movie_cat.getId());
        startActivity(intent);
    }

}
