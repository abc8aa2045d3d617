/*
 * Adds a lock marker to a category row. Locked state is kept as a set of category ids, and each
 * bind shows or hides the lock icon by looking up the item's id, which subclasses supply.
 */
package com.britetro.griffinplay.adapter;

import android.content.Context;
import android.view.View;

import com.britetro.griffinplay.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Category column; a category shows the lock icon once the screen has marked it locked.
 */
abstract class CatAdapter<T> extends RowAdapter<T> {

    /**
     * Keyed by id rather than by position, so the mark stays with a category when the list
     * changes; locking an id twice has no extra effect.
     */
    private final Set<String> lockedIds = new HashSet<>();

    CatAdapter(Context context) {
        super(context, R.layout.item_category, R.id.tv_category_name);
    }

    abstract String id(T item);

    void lock(T item, boolean locked) {
        if (locked) {
            lockedIds.add(id(item));
        } else {
            lockedIds.remove(id(item));
        }
        // Rebinds every cell, because the changed item's position is not tracked here.
        notifyDataSetChanged();
    }

    @Override
    void bind(View view, T item) {
        view.findViewById(R.id.iv_lock).setVisibility(lockedIds.contains(id(item)) ? View.VISIBLE : View.GONE);
    }
}
