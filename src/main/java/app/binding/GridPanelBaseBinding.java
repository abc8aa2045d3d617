/*
 * Holds the three views of a grid panel layout (a background image, a frame container and a
 * vertical grid) and a view model slot for subclasses. The constructor passes the root to
 * ViewDataBinding and stores the views it is given, so the subclass decides which mapped view goes
 * into which field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import app.grid.GridViewModel;

public abstract class GridPanelBaseBinding extends ViewDataBinding {

    public final ImageView backgroundImage;
    public final FrameLayout fragmentContainer;
    public final VerticalGridView gridView;

    protected GridViewModel viewModel;

    // Constructor to initialize the binding with a view and other required parameters.
    protected GridPanelBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                   ImageView backgroundImage,
                                   FrameLayout fragmentContainer,
                                   VerticalGridView gridView) {
        super(bindingComponent, root, localFieldCount);

        this.backgroundImage = backgroundImage;
        this.fragmentContainer = fragmentContainer;
        this.gridView = gridView;

    }
}
