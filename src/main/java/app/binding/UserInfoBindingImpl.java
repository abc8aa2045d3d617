/*
 * Binds the account details layout to UserInfoBinding with no data expressions. The constructor
 * fills a twelve-slot array through mapBindings, casts the slots into the superclass fields, tags
 * the root and schedules a pass. A view model can be set but is only stored. With no observed
 * fields, and an executeBindings that only clears dirtyFlags, the views keep whatever other code
 * writes into them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.britetro.griffinplay.R;

import app.user.UserInfoViewModel;

public class UserInfoBindingImpl extends UserInfoBinding {

    /**
     * Maps the ids of the eleven non-root views to their slots; the root is slot 0 and is read
     * directly in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 1);
        sViewsWithIds.put(R.id.active_type, 2);
        sViewsWithIds.put(R.id.tv_userCode, 3);
        sViewsWithIds.put(R.id.linearLayout2, 4);
        sViewsWithIds.put(R.id.tv_createDate, 5);
        sViewsWithIds.put(R.id.linearLayout3, 6);
        sViewsWithIds.put(R.id.tv_expireDate, 7);
        sViewsWithIds.put(R.id.linearLayout4, 8);
        sViewsWithIds.put(R.id.tv_isTrial, 9);
        sViewsWithIds.put(R.id.linearLayout7, 10);
        sViewsWithIds.put(R.id.tv_max_connections, 11);
    }
    private final android.widget.LinearLayout rootLayout;

    public UserInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots hold the root plus the eleven mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private UserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // casts follow the superclass parameter order, not slot order; e.g. userCodeText comes
        // from slot 3 and createDateRow from slot 4, so a reordered parameter list needs the slots
        // moved with it
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were declared, so no change can request a rebind here.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit this class uses; executeBindings() just clears it
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted; any other id returns false so the caller knows it was not
        // applied.
        if (1 == variableId) {
            setViewModel((UserInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(UserInfoViewModel viewModel) {
        // Stored without setting a dirty bit or requesting a rebind; no view reads it.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // This is all a pass does; afterwards hasPendingBindings returns false until the next
        // invalidateAll.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x2.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
