/*
 * Connects the movie packages layout to a MoviesViewModel: the view model's loading flag swaps a
 * loading layout with the packages grid, and the action button forwards clicks to the view model.
 * setMovie, invalidateAll and changes of the watched flag set bits in dirtyFlags and ask for a
 * rebind. executeBindings then takes and clears those bits and writes only the views that the set
 * bits call for.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.ui.movies.MoviesViewModel;

import base.BaseViewModel;
import callback.ClickHandler;

public class MoviesPackagesBindingImpl extends MoviesPackagesBinding implements ClickHandler.ClickCallback {

    /**
     * Layout ids of views looked up by id, mapped to slots 4 to 8 of the bindings array; slots 0
     * to 3 are the tagged views.
     */
    private static final SparseIntArray VIEW_IDS;

    private final ConstraintLayout rootLayout;
    private final ConstraintLayout loadingLayout;
    private final View.OnClickListener clickListener;
    /**
     * Bit 1 is a loading flag change, bit 2 is setMovie, bit 4 is a full bind; the starting -1 is
     * replaced by invalidateAll in the constructor before any bind.
     */
    private long dirtyFlags = -1L;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.frameLayout, 4);
        VIEW_IDS.put(R.id.background_image, 5);
        VIEW_IDS.put(R.id.constraintLayout, 6);
        VIEW_IDS.put(R.id.rv_packages, 7);
        VIEW_IDS.put(R.id.search_view, 8);
    }

    public MoviesPackagesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    private MoviesPackagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds the grid and slot 7 the list, in the order the superclass constructor
        // expects; the 1 before them is the number of observables this binding watches.
        super(bindingComponent, root, 1,
                (ImageView) bindings[5],
                (Button) bindings[2],
                (ConstraintLayout) bindings[6],
                (FrameLayout) bindings[4],
                (VerticalGridView) bindings[1],
                (ListView) bindings[7],
                (SearchView) bindings[8]);
        actionButton.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        loadingLayout = (ConstraintLayout) bindings[3];
        loadingLayout.setTag(null);
        packagesGrid.setTag(null);
        setRootTag(root);
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    private boolean onChangeViewModelIsLoading(ObservableBoolean isLoading, int fieldId) {
        // Field id 0 is the whole-value change an ObservableBoolean reports; only that sets bit 1,
        // and returning true tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (1 == variableId) {
            setMovie((MoviesViewModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, since bit 4 alone makes executeBindings redo the listener
            // and both visibilities.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    public void setMovie(MoviesViewModel movie) {
        // Stored before the bit is set so the bind that follows reads the new view model.
        this.movie = movie;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags_local;
        // Copying and zeroing under the lock means a change that lands mid-bind sets fresh bits
        // and causes another bind instead of being lost.
        synchronized (this) {
            dirtyFlags_local = dirtyFlags;
            dirtyFlags = 0L;
        }
        int loadingLayoutVisibility = 0;
        BaseViewModel viewModel = this.movie;
        int packagesVisibility;
        // Mask 7 covers a loading change, a new view model and a full bind; a loading-only change
        // gives 1 & 7 = 1, so the visibilities are rewritten while the listener step is skipped.
        if ((dirtyFlags_local & 7L) != 0) {
            ObservableBoolean isLoading = null;
            if (viewModel != null) {
                isLoading = viewModel.getIsLoading();
            }
            // Points registration slot 0 at the current view model's flag, so a replaced view
            // model's flag stops triggering rebinds here.
            updateRegistration(0, isLoading);
            boolean isLoadingValue = false;
            if (isLoading != null) {
                isLoadingValue = isLoading.get();
            }
            if ((dirtyFlags_local & 7L) != 0) {
                if (isLoadingValue) {
                    dirtyFlags_local |= 16L;
                    dirtyFlags_local |= 64L;
                } else {
                    dirtyFlags_local |= 8L;
                    dirtyFlags_local |= 32L;
                }
            }
            // While loading, loadingLayout shows and the grid hides; otherwise the reverse.
            loadingLayoutVisibility = isLoadingValue ? View.VISIBLE : View.GONE;
            packagesVisibility = isLoadingValue ? View.GONE : View.VISIBLE;
        } else {
            // Satisfies Java's definite assignment rule; the value is not written out, because the
            // setVisibility step below needs the same mask.
            packagesVisibility = loadingLayoutVisibility;
        }
        if ((4L & dirtyFlags_local) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags_local & 7L) != 0) {
            this.loadingLayout.setVisibility(loadingLayoutVisibility);
            this.packagesGrid.setVisibility(packagesVisibility);
        }
    }

    @Override
    public final void onClick(int index, View view) {
        MoviesViewModel viewModel = movie;
        // A click before setMovie, or after it was given null, does nothing.
        if (viewModel != null) {
            viewModel.updateLastRefresh();
        }
    }
}
