/*
 * Binds a SeriesViewModel to the series packages layout: the view model's loading flag decides
 * whether a loading layout or the packages grid is visible, and the action button forwards clicks
 * to the view model's refresh time update. Changes arrive as dirty bits set by setSeries,
 * invalidateAll or the watched flag, and executeBindings applies and clears them in one pass on
 * the next rebind.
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
import com.britetro.griffinplay.ui.series.SeriesViewModel;

import base.BaseViewModel;
import callback.ClickHandler;

public class SeriesPackagesBindingImpl extends SeriesPackagesBinding implements ClickHandler.ClickCallback {

    /**
     * Ids of views looked up by id go to slots 4 to 8; slots 0 to 3 are the tagged views.
     */
    private static final SparseIntArray VIEW_IDS;

    private final ConstraintLayout rootLayout;
    private final ConstraintLayout loadingLayout;
    private final View.OnClickListener clickListener;
    /**
     * Bit 1 is a loading flag change, bit 2 is setSeries, bit 4 is a full bind that sets the click
     * listener; the starting -1 is overwritten by invalidateAll before any bind.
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

    public SeriesPackagesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    private SeriesPackagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The grid comes from slot 1 and the list from slot 7; the casts follow the superclass
        // parameter order, which here puts the list before the grid, and the 1 is the number of
        // watched observables.
        super(bindingComponent, root, 1,
                (ImageView) bindings[5],
                (Button) bindings[2],
                (ConstraintLayout) bindings[6],
                (FrameLayout) bindings[4],
                (ListView) bindings[7],
                (VerticalGridView) bindings[1],
                (SearchView) bindings[8]);
        actionButton.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        loadingLayout = (ConstraintLayout) bindings[3];
        loadingLayout.setTag(null);
        packagesGrid.setTag(null);
        setRootTag(root);
        clickListener = new ClickHandler(this, 1);
        // Leaves only bit 4, so the first bind sets the listener and the initial visibilities.
        invalidateAll();
    }

    private boolean onChangeViewModelIsLoading(ObservableBoolean isLoading, int fieldId) {
        // Field id 0 is the whole-value change an ObservableBoolean reports; only that sets bit 1,
        // and true asks the base class to rebind.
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
        // Variable id 1 is the series view model; other ids are rejected with false.
        if (1 == variableId) {
            setSeries((SeriesViewModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits, since bit 4 passes both masks used in executeBindings.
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

    public void setSeries(SeriesViewModel series) {
        // Written before the bit so the following bind sees the new series view model.
        this.series = series;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags_local;
        // The copy and reset under the lock mean bits set while binding are handled in a later
        // pass rather than lost.
        synchronized (this) {
            dirtyFlags_local = dirtyFlags;
            dirtyFlags = 0L;
        }
        int loadingLayoutVisibility = 0;
        BaseViewModel viewModel = this.series;
        int packagesVisibility;
        // Mask 7 is bits 1, 2 and 4; after setSeries alone the bits are 2, and 2 & 7 = 2, so the
        // flag is re-read and the visibilities rewritten.
        if ((dirtyFlags_local & 7L) != 0) {
            ObservableBoolean isLoading = null;
            if (viewModel != null) {
                isLoading = viewModel.getIsLoading();
            }
            // Registration slot 0 follows the flag of whichever view model is current, replacing
            // the previous one.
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
            // While loading, loadingLayout is VISIBLE and the grid is GONE. With no
            // view model, the grid shows.
            loadingLayoutVisibility = isLoadingValue ? View.VISIBLE : View.GONE;
            packagesVisibility = isLoadingValue ? View.GONE : View.VISIBLE;
        } else {
            // Satisfies Java's definite assignment rule; the value is not written out, because the
            // visibility step below needs the same mask.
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
        SeriesViewModel viewModel = series;
        // Clicks that arrive while no series view model is set are dropped.
        if (viewModel != null) {
            viewModel.updateRefreshTime();
        }
    }
}
