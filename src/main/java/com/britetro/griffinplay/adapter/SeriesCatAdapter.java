package com.britetro.griffinplay.adapter;

import android.content.Context;

import java.util.List;

import model.SeriesCategory;

/**
 * Series category column; a category shows the lock icon once the screen has marked it locked with setLocked.
 */
public class SeriesCatAdapter extends CatAdapter<SeriesCategory> {

    public SeriesCatAdapter(Context context) {
        super(context);
    }

    public void setItems(List<SeriesCategory> items) {
        replace(items);
    }

    public void setLocked(SeriesCategory category, boolean locked) {
        lock(category, locked);
    }

    @Override
    String name(SeriesCategory category) {
        return category.getName();
    }

    @Override
    String id(SeriesCategory category) {
        return category.getId();
    }
}
