/*
 * Backs a RecyclerView with its own copy of a list, inflating every cell from one layout and
 * leaving subclasses to fill the cell in bind. Clicks are wired once per view holder and report
 * the holder's current adapter position, so they stay correct after the list changes. bindPoster
 * is a helper for poster cells.
 */
package com.britetro.griffinplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.griffinplay.R;

import java.util.ArrayList;
import java.util.List;

import utils.BindingUtils;

/**
 * RecyclerView list of one kind of item, each cell inflated from one layout; a click hands the cell view and its
 * position to the listener.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ClickListener {
        void onClick(View view, int position);
    }

    private final LayoutInflater inflater;
    private final int layout;
    private final ClickListener listener;
    /**
     * Filled by replace, so later changes to the caller's list do not reach the adapter.
     */
    protected final List<T> items = new ArrayList<>();

    protected ItemAdapter(Context context, int layout, ClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
        this.listener = listener;
    }

    protected void replace(List<T> list) {
        items.clear();
        // A null list empties the adapter instead of failing.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    protected abstract void bind(View view, T item);

    static void bindPoster(View view, String title, String cover) {
        ImageView poster = view.findViewById(R.id.iv_poster);
        poster.setTransitionName(view.getContext().getString(R.string.transition_poster));
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        BindingUtils.loadImage(poster, cover);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(layout, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // Makes the cell focusable so it can take focus during key navigation.
        view.setFocusable(true);
        view.setOnClickListener(v -> {
            // Read at click time rather than captured at creation, because a holder is reused for
            // other positions. NO_POSITION, as during a pending update, drops the click.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
