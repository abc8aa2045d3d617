/*
 * Shows each episode of the current season as one text row, taking the row text from the episode's
 * name; setEpisodes swaps in another season's list.
 */
package com.britetro.griffinplay.adapter;

import android.content.Context;

import com.britetro.griffinplay.R;

import java.util.List;

import model.Episode;

/**
 * Episode names of the season being shown.
 */
public class EpisodeAdapter extends RowAdapter<Episode> {

    public EpisodeAdapter(Context context) {
        super(context, R.layout.item_text, R.id.tv_text);
    }

    public void setEpisodes(List<Episode> items) {
        replace(items);
    }

    @Override
    String name(Episode episode) {
        return episode.getName();
    }
}
