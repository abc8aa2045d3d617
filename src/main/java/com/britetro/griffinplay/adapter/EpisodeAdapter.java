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

import model.Episode;

/**
 * Episode names of the season being shown.
 */
public class EpisodeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Episode> episodes = new ArrayList<>();

    public EpisodeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setEpisodes(List<Episode> items) {
        episodes.clear();
        if (items != null) {
            episodes.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public Episode getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_text, parent, false);
        ((TextView) view.findViewById(R.id.tv_text)).setText(episodes.get(position).getName());
        return view;
    }
}
