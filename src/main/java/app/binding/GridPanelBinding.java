/*
 * Binds a grid panel layout so that the grid and a loading layout swap visibility with the view
 * model's loading flag. setViewModel and invalidateAll set dirty bits and request a rebind.
 * executeBindings then reads the model's ObservableBoolean, registers it as local field 0 and sets
 * both visibilities. Later changes of that observable return through onFieldChange and
 * onStateChanged, which set another dirty bit so the next pass redraws.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import base.BaseViewModel;
import app.grid.GridViewModel;

import com.britetro.griffinplay.R;

public class GridPanelBinding extends GridPanelBaseBinding {

    /**
     * Maps view ids that carry no binding tag to slots in the array built by mapBindings; slots 3
     * and 4 become the frame container and the background image.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.frameLayout, 3);
        viewIdMap.put(R.id.background_image, 4);
    }

    /**
     * Bit 1 marks a change of the loading observable, bit 2 a new view model and bit 4 a full
     * invalidation. The -1 start sets every bit until the constructor's invalidateAll overwrites
     * it with 4.
     */
    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;
    private final ConstraintLayout loadingLayout;

    public GridPanelBinding(DataBindingComponent bindingComponent, View root) {
        // There are five slots: 0 is the root, 1 the grid and 2 the loading layout come from layout
        // tags, and 3 and 4 come from viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private GridPanelBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The local field count of 1 reserves the single observable slot that executeBindings uses
        // for the loading flag.
        super(bindingComponent, view, 1,
                (ImageView) bindings[4],
                (FrameLayout) bindings[3],
                (VerticalGridView) bindings[1]
        );

        //Set root layout
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag left on the view once it has been mapped.
        this.rootLayout.setTag(null);

        this.loadingLayout = (ConstraintLayout) bindings[2];
        this.loadingLayout.setTag(null);

        this.gridView.setTag(null);

        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(view);
        // Schedules the first binding pass, which sets the initial visibilities.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the -1 start value, means a binding pass is still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false, so the caller knows this
        // layout does not own it.
        if (1 == variableId) {
            setViewModel((GridViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(GridViewModel model) {
        this.viewModel = model;
        synchronized(this) {
            // Sets the view-model bit so the next pass re-reads the loading observable from the
            // new model, even when the model is null.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    private boolean onStateChanged(ObservableBoolean isLoading, int fieldId) {
        // field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            synchronized(this) {
                // The loading flag changed, so the next pass re-reads it; returning true tells the
                // base class to request a rebind.
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes made while this pass runs set
        // fresh bits for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean isLoading = null;
        BaseViewModel viewModel = this.viewModel;
        boolean isLoadingValue = false;
        int gridVisibility = 0;
        int loadingLayoutVisibility = 0;

        // Mask 7 covers all three input bits. For example, a setViewModel call alone leaves 2, and
        // 2 & 7 is non-zero, so the observable is re-read and both views are updated.
        if ((dirtyFlags & 7) != 0) {

            if (viewModel != null) {
                isLoading = viewModel.getIsLoading();
            }
            // Registering null when there is no model drops any listener on a previous observable;
            // a non-null observable is watched as local field 0.
            updateRegistration(0, isLoading);


            // With no view model or no observable, isLoading counts as false: the grid is VISIBLE
            // and the loading layout is GONE.
            if (isLoading != null) {
                isLoadingValue = isLoading.get();
            }
            if ((dirtyFlags & 7) != 0) {
                if (isLoadingValue) {
                    dirtyFlags |= 16;
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                }
            }

            // Example: isLoading true gives the grid GONE and the loading layout VISIBLE; false
            // gives the reverse.
            gridVisibility = ((isLoadingValue) ? (View.GONE) : (View.VISIBLE));
            loadingLayoutVisibility = ((isLoadingValue) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 7) != 0) {
            // loading layout shows while loading, the grid otherwise
            this.loadingLayout.setVisibility(loadingLayoutVisibility);
            this.gridView.setVisibility(gridVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the loading observable registered in executeBindings; no other id
            // is watched, so those return false.
            case 0 :
                return onStateChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
}
