/*
 * Binds a layout whose only dynamic part is the action button. executeBindings installs a single
 * click listener built around this binding, and each click forwards to the current view model's
 * clear-cache handler. The view model is not pushed into any view, so setting it only changes
 * which model later clicks reach.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.device.MacVersionViewModel;

import com.britetro.griffinplay.R;

public class MacVersionBinding extends MacVersionBaseBinding implements ClickHandler.ClickCallback {

    /**
     * Slots 2 to 6 come from view ids; slot 0, the root, and slot 1, the action button, are found
     * by their binding tags instead.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.runOnStart, 2);
        viewIdMap.put(R.id.linearLayout5, 3);
        viewIdMap.put(R.id.tv_macAddress, 4);
        viewIdMap.put(R.id.linearLayout6, 5);
        viewIdMap.put(R.id.tv_version, 6);
    }

    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation; -1 keeps every bit set until the
     * constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout rootLayout;
    private final View.OnClickListener clickListener;

    public MacVersionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private MacVersionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // No observable fields are watched, so the local field count is 0.
        super(bindingComponent, view, 0,
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[5],
                (Button)       bindings[1],
                (CheckBox)     bindings[2],
                (TextView)     bindings[4],
                (TextView)     bindings[6]
        );
        //Set root layout
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.actionButton.setTag(null);

        setRootTag(view);
        //Set up click listener
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the invalidation bit installs the listener. A setViewModel call sets bit 1 alone
        // and leaves the existing listener in place, which works because onClick reads the model
        // when the click happens.
        if ((dirtyFlags & 2) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((MacVersionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MacVersionViewModel model) {
        this.viewModel = model;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view){
        MacVersionViewModel viewModel = this.viewModel;
        // With no model set, the click is ignored.
        if(viewModel != null){
            viewModel.onClearCacheClick();
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }


}
