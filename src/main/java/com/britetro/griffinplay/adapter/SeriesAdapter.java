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

import model.Series;
import utils.BindingUtils;

/**
 * Poster grid of series; a click hands the cell view (holding iv_poster) and its position to the listener.
 */
public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.PosterHolder> {

    public interface OnSeriesClickListener {
        void onSeriesClick(View view, int position);
    }

    private final LayoutInflater inflater;
    private final OnSeriesClickListener listener;
    private final List<Series> seriesList = new ArrayList<>();

    public SeriesAdapter(Context context, OnSeriesClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setItems(List<Series> items) {
        seriesList.clear();
        if (items != null) {
            seriesList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public Series getItem(int position) {
        return seriesList.get(position);
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(inflater.inflate(R.layout.item_poster, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        Series series = seriesList.get(position);
        holder.title.setText(series.getName());
        BindingUtils.loadImage(holder.poster, series.getCover());
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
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
                listener.onSeriesClick(view, position);
            }
        }
    }
}
