package com.britetro.griffinplay.adapter;

import android.content.Context;
import android.view.View;

import com.britetro.griffinplay.R;

import java.util.List;

import model.Series;

/**
 * Poster grid of series; a click hands the cell view (holding iv_poster) and its position to the listener.
 */
public class SeriesAdapter extends ItemAdapter<Series> {

    public interface OnSeriesClickListener {
        void onSeriesClick(View view, int position);
    }

    public SeriesAdapter(Context context, OnSeriesClickListener listener) {
        super(context, R.layout.item_poster, (view, position) -> listener.onSeriesClick(view, position));
    }

    public void setItems(List<Series> items) {
        replace(items);
    }

    public Series getItem(int position) {
        return items.get(position);
    }

    @Override
    protected void bind(View view, Series series) {
        bindPoster(view, series.getName(), series.getCover());
    }
}
