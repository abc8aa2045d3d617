/*
 * Binds the change-password dialog layout to an ActivationViewModel. The public constructor maps
 * seven view slots from the layout and hands the typed views to CodeEntryBinding. The submit
 * button gets one ClickHandler that calls back into onClick. Two dirty bits drive rebinding: 0x1
 * when a view model is set and 0x2 on a full invalidate. executeBindings acts only on 0x2, by
 * attaching the submit listener. The view model is read when the button is pressed, so a click
 * reaches whichever model is current.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import activation.ActivationViewModel;
import callback.ClickHandler;

import com.britetro.griffinplay.R;

public class ChangePasswordDialogBinding extends CodeEntryBinding implements ClickHandler.ClickCallback {

    /**
     * Maps layout ids to slots 2–6 of the bindings array. Slots 0 and 1, which the constructor
     * reads as the root layout and the submit button, are not listed here.
     */
    private static final SparseIntArray PASSWORD_IDS = new SparseIntArray();

    static {
        PASSWORD_IDS.put(R.id.dialog_title, 2);
        PASSWORD_IDS.put(R.id.old_password, 3);
        PASSWORD_IDS.put(R.id.password, 4);
        PASSWORD_IDS.put(R.id.confirm_password, 5);
        PASSWORD_IDS.put(R.id.loading, 6);
    }
    // views
    private final LinearLayout rootLayout;
    // listeners
     private final View.OnClickListener submitClickListener;
    // dirty flag
    private  long dirtyFlags = -1L;

    public ChangePasswordDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots, indices 0–6, matching the highest index the casts below use.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, PASSWORD_IDS));
    }
    private ChangePasswordDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, which is why onFieldChange
        // returns false for every call.
        super(bindingComponent, root, 0
            , (EditText) bindings[5]
            , (TextView) bindings[2]
            , (ProgressBar) bindings[6]
            , (EditText) bindings[3]
            , (EditText) bindings[4]
            , (Button) bindings[1]
            );
        this.submitButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.submitClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so any pending bits are replaced by 0x2, the only
            // bit executeBindings acts on.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ActivationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ActivationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 alone triggers no view work in executeBindings, because onClick reads
            // this.viewModel when the button is pressed.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so any change made while bindings
            // run sets fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            this.submitButton.setOnClickListener(this.submitClickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        ActivationViewModel viewModel = this.viewModel;
        // With no view model set, the click is dropped.
        if (viewModel != null) {
            viewModel.onSubmitClick();
        }
    }
}
