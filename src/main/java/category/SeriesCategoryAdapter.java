package category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.griffinplay.R;

import java.util.ArrayList;
import java.util.List;

import model.SeriesCategory;

/**
 * Home screen row of series categories.
 */
public class SeriesCategoryAdapter extends RecyclerView.Adapter<SeriesCategoryAdapter.CategoryHolder> {

    public interface OnItemClickListener {
        void onSeriesCategoryClick(View view, int position);
    }

    private final LayoutInflater inflater;
    private final OnItemClickListener listener;
    private final List<SeriesCategory> categories = new ArrayList<>();

    public SeriesCategoryAdapter(Context context, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setItems(List<SeriesCategory> items) {
        categories.clear();
        if (items != null) {
            categories.addAll(items);
        }
        notifyDataSetChanged();
    }

    public SeriesCategory getItem(int position) {
        return categories.get(position);
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(inflater.inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        holder.name.setText(categories.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView name;

        CategoryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_category_name);
            itemView.setFocusable(true);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onSeriesCategoryClick(view, position);
            }
        }
    }
}
