/*
 * Lists series categories by name with the same cell layout as the movie categories. A click
 * passes the cell view and its adapter position to the listener, and getItem turns that position
 * back into a category.
 */
package category;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.adapter.ItemAdapter;

import java.util.List;

import model.SeriesCategory;

/**
 * Home screen row of series categories.
 */
public class SeriesCategoryAdapter extends ItemAdapter<SeriesCategory> {

    public interface OnItemClickListener {
        void onSeriesCategoryClick(View view, int position);
    }

    public SeriesCategoryAdapter(Context context, OnItemClickListener listener) {
        super(context, R.layout.item_category, (view, position) -> listener.onSeriesCategoryClick(view, position));
    }

    public void setItems(List<SeriesCategory> items) {
        // Replaces the whole list; a null list leaves the row empty.
        replace(items);
    }

    public SeriesCategory getItem(int position) {
        return items.get(position);
    }

    @Override
    protected void bind(View view, SeriesCategory category) {
        ((TextView) view.findViewById(R.id.tv_category_name)).setText(category.getName());
    }
}
