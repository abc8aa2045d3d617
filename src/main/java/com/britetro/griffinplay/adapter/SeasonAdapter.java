/*
 * Shows the season names of one series as text rows, filled once from the list passed to the
 * constructor; a null list leaves it empty.
 */
package com.britetro.griffinplay.adapter;

import android.content.Context;

import com.britetro.griffinplay.R;

import java.util.List;

import model.Season;

/**
 * Season names of one series.
 */
public class SeasonAdapter extends RowAdapter<Season> {

    public SeasonAdapter(Context context, List<Season> items) {
        super(context, R.layout.item_text, R.id.tv_text);
        replace(items);
    }

    @Override
    String name(Season season) {
        return season.getName();
    }
}
