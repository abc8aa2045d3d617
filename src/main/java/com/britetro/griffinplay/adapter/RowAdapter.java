/*
 * Base for adapters that show a list of items as text rows. The items live in a package-visible
 * list, and replace swaps its contents and notifies the list view. getView reuses or inflates a
 * row, writes name(item) into the textId view, and then calls the bind hook so subclasses can fill
 * any other views.
 */
package com.britetro.griffinplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Column of one kind of item, each row inflated from one layout and showing the item's name in one TextView.
 */
abstract class RowAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layout;
    private final int textId;
    /**
     * Subclasses read this list directly. In this class, replace is the only method that changes
     * its contents.
     */
    final List<T> items = new ArrayList<>();

    RowAdapter(Context context, int layout, int textId) {
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
        this.textId = textId;
    }

    /**
     * A null list leaves the adapter empty. notifyDataSetChanged makes the list view ask again for
     * getCount and getView.
     */
    void replace(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    abstract String name(T item);

    /**
     * Does nothing by default. It runs after the name text is set, so an override may also change
     * that text.
     */
    void bind(View view, T item) {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same item gets a new id whenever replace moves it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so it is assumed to come from this same layout.
        View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        T item = items.get(position);
        ((TextView) view.findViewById(textId)).setText(name(item));
        bind(view, item);
        return view;
    }
}
