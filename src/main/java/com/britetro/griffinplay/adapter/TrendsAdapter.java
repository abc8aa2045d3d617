package com.britetro.griffinplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.griffinplay.R;

import java.util.ArrayList;
import java.util.List;

import model.TrendItem;
import utils.BindingUtils;

/**
 * Poster grid of trending movies and series; a click hands the cell view (holding iv_poster) and its position to the listener.
 */
public class TrendsAdapter extends RecyclerView.Adapter<TrendsAdapter.PosterHolder> {

    public interface OnTrendClickListener {
        void onTrendClick(View view, int position);
    }

    private final LayoutInflater inflater;
    private final OnTrendClickListener listener;
    private final List<TrendItem> trends = new ArrayList<>();

    public TrendsAdapter(Context context, OnTrendClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setTrends(List<TrendItem> items) {
        trends.clear();
        if (items != null) {
            trends.addAll(items);
        }
        notifyDataSetChanged();
    }

    public TrendItem getTrend(int position) {
        return trends.get(position);
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(inflater.inflate(R.layout.item_poster, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        TrendItem trend = trends.get(position);
        holder.title.setText(trend.getName());
        BindingUtils.loadImage(holder.poster, trend.getCover());
    }

    @Override
    public int getItemCount() {
        return trends.size();
    }

    class PosterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView poster;
        final TextView title;

        PosterHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_poster);
            poster.setTransitionName(itemView.getContext().getString(R.string.transition_poster));
            title = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onTrendClick(view, position);
            }
        }
    }
}
