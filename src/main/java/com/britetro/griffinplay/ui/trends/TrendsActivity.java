/*
 * Shows trending movies and series in a grid and opens the matching detail screen when an item is
 * tapped. onCreate starts the fetch through the grid view model. It then builds the adapter, sets
 * the column count from GridLayoutHelper and observes the trends LiveData, so each new list
 * replaces the adapter's contents. Clicks arrive with the tapped view, which supplies the poster
 * for a shared-element transition.
 */
package com.britetro.griffinplay.ui.trends;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import app.binding.GridPanelBaseBinding;

import factory.ViewModelFactory;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.adapter.TrendsAdapter;
import com.britetro.griffinplay.ui.movie_info.MovieInfoActivity;
import com.britetro.griffinplay.ui.series_info.SeriesInfoActivity;

import base.BaseActivity;

import java.util.List;

import app.grid.GridViewModel;

import model.TrendItem;

import utils.GridLayoutHelper;

public class TrendsActivity extends BaseActivity<GridPanelBaseBinding, GridViewModel> implements TrendsAdapter.OnTrendClickListener {

    GridPanelBaseBinding binding;
    ViewModelFactory viewModelFactory;
    GridViewModel viewModel;
    private TrendsAdapter adapter;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trends;
    }

    @Override
    public void onTrendClick(View itemView,int position) {
        final TrendItem model = adapter.getTrend(position);
        final Intent intent;
        // "movie" opens the movie screen; any other type opens the series screen, and both receive
        // the "id" extra.
        if (model.getType().equals("movie")) {
            intent = new Intent(TrendsActivity.this, MovieInfoActivity.class);

        } else {
            intent = new Intent(TrendsActivity.this, SeriesInfoActivity.class);
        }
        intent.putExtra("id", model.getId());
        // The poster inside the tapped item is paired with the transition name string, so the
        // detail screen can animate it if its poster uses the same name.
        startActivity(intent,
                ActivityOptions.makeSceneTransitionAnimation(this, itemView.findViewById(R.id.iv_poster), getString(R.string.transition_poster)).toBundle());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);
        // The fetch starts before setupGridView attaches the observer. LiveData still delivers
        // the latest value once the observer is active.
        viewModel.fetchTrends();
        setupGridView();
    }

    private void setupGridView() {
        adapter = new TrendsAdapter(this, this);
        int numColumns = GridLayoutHelper.calculateColumns(this);
        binding.gridView.setAdapter(adapter);
        // The column count comes from GridLayoutHelper instead of the layout.
        binding.gridView.setNumColumns(numColumns);
        observeTrends();
    }

    @Override
    public GridViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(GridViewModel.class);
        return viewModel;
    }

    private void observeTrends() {
        viewModel.getTrendsLiveData().observe(this, this::showTrends);
    }

    private void showTrends(List<TrendItem> trendsList) {
        adapter.setTrends(trendsList);
    }
}
