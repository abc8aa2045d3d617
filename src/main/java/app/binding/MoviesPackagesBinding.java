/*
 * Declares the movie packages screen's views as final public fields and keeps a protected slot for
 * the movies view model. The abstract class is completed by MoviesPackagesBindingImpl, which finds
 * the views and hands them up through the protected constructor. Callers reach the views directly,
 * while the view model slot is filled only by the subclass's setter.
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

import com.britetro.griffinplay.ui.movies.MoviesViewModel;

public abstract class MoviesPackagesBinding extends ViewDataBinding {
    public final ImageView backgroundImage;
    public final Button actionButton;
    public final ConstraintLayout container;
    public final FrameLayout frameLayout;
    public final VerticalGridView packagesGrid;
    public final ListView packagesList;
    public final SearchView searchView;
    /**
     * Null until setMovie in the subclass assigns it; the bind step and the click handler skip
     * their view model calls while it is null.
     */
    protected MoviesViewModel movie;

    protected MoviesPackagesBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backgroundImage, Button actionButton, ConstraintLayout container, FrameLayout frameLayout, VerticalGridView packagesGrid, ListView packagesList, SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.actionButton = actionButton;
        this.container = container;
        this.frameLayout = frameLayout;
        this.packagesGrid = packagesGrid;
        this.packagesList = packagesList;
        this.searchView = searchView;
    }
}
