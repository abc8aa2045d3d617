/*
 * Shows movie categories by name in a RecyclerView row and forwards a cell click's view and
 * adapter position to the listener. The screen maps the position back to a category with getItem.
 */
package category;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.adapter.ItemAdapter;

import java.util.List;

import model.VodCategory;

/**
 * Home screen row of movie categories.
 */
public class MovieCategoryAdapter extends ItemAdapter<VodCategory> {

    public interface OnItemClickListener {
        void onMovieCategoryClick(View view, int position);
    }

    public MovieCategoryAdapter(Context context, OnItemClickListener listener) {
        // Adapts the listener to ItemAdapter's ClickListener, so the positions it receives are the
        // ones ItemAdapter reports.
        super(context, R.layout.item_category, (view, position) -> listener.onMovieCategoryClick(view, position));
    }

    public void setItems(List<VodCategory> items) {
        replace(items);
    }

    public VodCategory getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return items.get(position);
    }

    @Override
    protected void bind(View view, VodCategory category) {
        ((TextView) view.findViewById(R.id.tv_category_name)).setText(category.getName());
    }
}
