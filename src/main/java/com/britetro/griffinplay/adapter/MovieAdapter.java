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

import model.Movie;
import utils.BindingUtils;

/**
 * Poster grid of movies; a click hands the cell view (holding iv_poster) and its position to the listener.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.PosterHolder> {

    public interface OnMovieClickListener {
        void onMovieClick(View view, int position);
    }

    private final LayoutInflater inflater;
    private final OnMovieClickListener listener;
    private final List<Movie> movies = new ArrayList<>();

    public MovieAdapter(Context context, OnMovieClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setMovies(List<Movie> items) {
        movies.clear();
        if (items != null) {
            movies.addAll(items);
        }
        notifyDataSetChanged();
    }

    public Movie getMovie(int position) {
        return movies.get(position);
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(inflater.inflate(R.layout.item_poster, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        Movie movie = movies.get(position);
        holder.title.setText(movie.getName());
        BindingUtils.loadImage(holder.poster, movie.getCover());
    }

    @Override
    public int getItemCount() {
        return movies.size();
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
                listener.onMovieClick(view, position);
            }
        }
    }
}
