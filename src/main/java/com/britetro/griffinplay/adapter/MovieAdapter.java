package com.britetro.griffinplay.adapter;

import android.content.Context;
import android.view.View;

import com.britetro.griffinplay.R;

import java.util.List;

import model.Movie;

/**
 * Poster grid of movies; a click hands the cell view (holding iv_poster) and its position to the listener.
 */
public class MovieAdapter extends ItemAdapter<Movie> {

    public interface OnMovieClickListener {
        void onMovieClick(View view, int position);
    }

    public MovieAdapter(Context context, OnMovieClickListener listener) {
        super(context, R.layout.item_poster, (view, position) -> listener.onMovieClick(view, position));
    }

    public void setMovies(List<Movie> items) {
        replace(items);
    }

    public Movie getMovie(int position) {
        return items.get(position);
    }

    @Override
    protected void bind(View view, Movie movie) {
        bindPoster(view, movie.getName(), movie.getCover());
    }
}
