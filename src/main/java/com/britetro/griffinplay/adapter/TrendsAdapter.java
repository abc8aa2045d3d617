package com.britetro.griffinplay.adapter;

import android.content.Context;
import android.view.View;

import com.britetro.griffinplay.R;

import java.util.List;

import model.TrendItem;

/**
 * Poster grid of trending movies and series; a click hands the cell view (holding iv_poster) and its position to the listener.
 */
public class TrendsAdapter extends ItemAdapter<TrendItem> {

    public interface OnTrendClickListener {
        void onTrendClick(View view, int position);
    }

    public TrendsAdapter(Context context, OnTrendClickListener listener) {
        super(context, R.layout.item_poster, (view, position) -> listener.onTrendClick(view, position));
    }

    public void setTrends(List<TrendItem> items) {
        replace(items);
    }

    public TrendItem getTrend(int position) {
        return items.get(position);
    }

    @Override
    protected void bind(View view, TrendItem trend) {
        bindPoster(view, trend.getName(), trend.getCover());
    }
}
