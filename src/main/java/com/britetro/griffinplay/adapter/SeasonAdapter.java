package com.britetro.griffinplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetro.griffinplay.R;

import java.util.ArrayList;
import java.util.List;

import model.Season;

/**
 * Season names of one series.
 */
public class SeasonAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Season> seasons = new ArrayList<>();

    public SeasonAdapter(Context context, List<Season> items) {
        this.inflater = LayoutInflater.from(context);
        if (items != null) {
            seasons.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return seasons.size();
    }

    @Override
    public Season getItem(int position) {
        return seasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_text, parent, false);
        ((TextView) view.findViewById(R.id.tv_text)).setText(seasons.get(position).getName());
        return view;
    }
}
