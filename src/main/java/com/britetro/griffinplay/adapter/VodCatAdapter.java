package com.britetro.griffinplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetro.griffinplay.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.VodCategory;

/**
 * Movie category column; a category shows the lock icon once the screen has marked it locked with updateLock.
 */
public class VodCatAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<VodCategory> categories = new ArrayList<>();
    private final Set<String> lockedIds = new HashSet<>();

    public VodCatAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setCategories(List<VodCategory> items) {
        categories.clear();
        if (items != null) {
            categories.addAll(items);
        }
        notifyDataSetChanged();
    }

    public VodCategory getCategory(int position) {
        return categories.get(position);
    }

    public void updateLock(VodCategory category, boolean locked) {
        if (locked) {
            lockedIds.add(category.getId());
        } else {
            lockedIds.remove(category.getId());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public VodCategory getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_category, parent, false);
        VodCategory category = categories.get(position);
        ((TextView) view.findViewById(R.id.tv_category_name)).setText(category.getName());
        view.findViewById(R.id.iv_lock).setVisibility(lockedIds.contains(category.getId()) ? View.VISIBLE : View.GONE);
        return view;
    }
}
