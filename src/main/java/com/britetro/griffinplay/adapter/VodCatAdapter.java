package com.britetro.griffinplay.adapter;

import android.content.Context;

import java.util.List;

import model.VodCategory;

/**
 * Movie category column; a category shows the lock icon once the screen has marked it locked with updateLock.
 */
public class VodCatAdapter extends CatAdapter<VodCategory> {

    public VodCatAdapter(Context context) {
        super(context);
    }

    public void setCategories(List<VodCategory> items) {
        replace(items);
    }

    public VodCategory getCategory(int position) {
        return items.get(position);
    }

    public void updateLock(VodCategory category, boolean locked) {
        lock(category, locked);
    }

    @Override
    String name(VodCategory category) {
        return category.getName();
    }

    @Override
    String id(VodCategory category) {
        return category.getId();
    }
}
