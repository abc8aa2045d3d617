/*
 * Binds the login layout to a LoginController. While the observable loading flag is true, the form
 * is hidden and the progress bar shown. The toggle's checked state comes from the session's
 * password-shown value, and the login button calls onLoginClicked. Dirty bits are 0x1 when loading
 * fires, 0x2 for a new controller and 0x4 for full invalidation. executeBindings takes and clears
 * them under the lock and recomputes visibility for any of them. It rereads the session only for
 * 0x2 or 0x4 and attaches the click listener only for 0x4.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.ui.intro.LoginController;

import callback.ClickHandler;
import model.SessionInfo;

public class LoginBindingImpl extends LoginBinding implements ClickHandler.ClickCallback {

    /**
     * Root slot 0 and slots 1 to 4 (form, toggle, button, progress bar) are not in this map; these
     * are the bound views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_image, 5);
        sViewsWithIds.put(R.id.code_editText, 6);
        sViewsWithIds.put(R.id.password_TextInputLayout, 7);
        sViewsWithIds.put(R.id.password_editText, 8);
        sViewsWithIds.put(R.id.activation_message, 9);
        sViewsWithIds.put(R.id.mac_address, 10);
        sViewsWithIds.put(R.id.guideline, 11);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final View.OnClickListener loginClickListener;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots cover indices 0 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field; local field 0 is the loading state handled in onFieldChange
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.ToggleButton) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            );
        // Clears the layout tags on the four bound views read from slots 1 to 4.
        this.loginButton.setTag(null);
        this.formLayout.setTag(null);
        this.progressBar.setTag(null);
        this.showPasswordToggle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // onClick ignores the source id, so every click on the button calls onLoginClicked
        // whatever number is given here.
        this.loginClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls inside both the 0x7 and 0x6 masks, so a full pass redoes visibility, the
            // toggle and the listener.
            dirtyFlags = 0x4L;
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
        if (1 == variableId) {
            setViewModel((LoginController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(LoginController viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 lies in both masks, so a new controller refreshes visibility and the toggle but
            // not the listener.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(ObservableBoolean viewModelIsLoading, int fieldId) {
        // ObservableBoolean signals with field id 0. Only that id sets 0x1, which affects
        // visibility but not the toggle.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The local copy keeps one controller for the call; with none, the click is dropped.
        LoginController viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onLoginClicked();
        }
    }
    @Override
    protected void executeBindings() {
        // Copying then zeroing under the lock keeps changes made during the pass for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginController viewModel = this.viewModel;
        int formLayoutVisibility = View.VISIBLE;
        // Both locals get a value on every path below before any use.
        int progressBarVisibility;
        boolean showPasswordChecked;
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableBoolean viewModelIsLoading = null;
            if (viewModel != null) {
                viewModelIsLoading = viewModel.getIsLoading();
            }
            // observe the loading state so changes trigger a rebind
            updateRegistration(0, viewModelIsLoading);
            boolean isLoading = false;
            if (viewModelIsLoading != null) {
                isLoading = viewModelIsLoading.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if (isLoading) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // For example, loading true gives form GONE and progress VISIBLE; false, or no
            // controller, gives form VISIBLE and progress GONE.
            formLayoutVisibility = isLoading ? View.GONE : View.VISIBLE;
            progressBarVisibility = isLoading ? View.VISIBLE : View.GONE;
            // The session is not observed, so a loading-only change (0x1) skips it. A later change
            // to its password flag shows only after a new controller or a full invalidation.
            if((dirtyFlags & 0x6L) != 0) {
                SessionInfo viewModelSession = null;
                if (viewModel != null) {
                    viewModelSession = viewModel.getSession();
                }
                // safeUnbox turns a null Boolean into false, so no controller, no session or a
                // null flag leaves the toggle unchecked.
                showPasswordChecked = ViewDataBinding.safeUnbox(viewModelSession != null ? viewModelSession.getPasswordShown() : null);
            }
            else {
                showPasswordChecked = false;
            }
        }
        else {
            // These defaults never reach a view: every write below needs a bit from 0x7, which
            // would have entered the block above.
            showPasswordChecked = false;
            progressBarVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.loginButton.setOnClickListener(this.loginClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.formLayout.setVisibility(formLayoutVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The adapter calls setChecked only when the state differs, so repeating the same
            // value does not fire the toggle's change listener.
            CompoundButtonBindingAdapter.setChecked(this.showPasswordToggle, showPasswordChecked);
        }
    }
    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x4.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
