/*
 * Declares the series packages screen's views as final public fields and keeps a protected slot
 * for the series view model. SeriesPackagesBindingImpl finds the views and passes them through the
 * protected constructor, whose parameter order puts the list before the grid. Callers use the
 * views directly; the view model slot is set by the subclass's setter.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.britetro.griffinplay.ui.series.SeriesViewModel;

public abstract class SeriesPackagesBinding extends ViewDataBinding {
    public final ImageView backgroundImage;
    public final Button actionButton;
    public final ConstraintLayout container;
    public final FrameLayout frameLayout;
    public final ListView packagesList;
    public final VerticalGridView packagesGrid;
    public final SearchView searchView;
    /**
     * Null until setSeries in the subclass assigns it; binding and click handling skip their view
     * model calls while it is null.
     */
    protected SeriesViewModel series;

    protected SeriesPackagesBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backgroundImage, Button actionButton, ConstraintLayout container, FrameLayout frameLayout, ListView packagesList, VerticalGridView packagesGrid, SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.actionButton = actionButton;
        this.container = container;
        this.frameLayout = frameLayout;
        this.packagesList = packagesList;
        this.packagesGrid = packagesGrid;
        this.searchView = searchView;
    }
}
