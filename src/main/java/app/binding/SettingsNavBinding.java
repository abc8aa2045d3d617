/*
 * Maps a settings screen layout into nine slots, hands eight of its views to the OptionsBinding
 * constructor and keeps the root itself. No expressions are bound: executeBindings only clears the
 * dirty flags, and setViewModel only stores the model in the inherited model field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;

import com.britetro.griffinplay.R;

public class SettingsNavBinding extends OptionsBinding {


    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;


    private SettingsNavBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Every slot from 1 to 8 comes from viewIdMap. Each cast must match the view type found at
        // that slot in the layout, or construction fails with a ClassCastException.
        super(bindingComponent, view, 0,
                (Button) bindings[4],
                (Button) bindings[7],
                (ImageView) bindings[2],
                (FrameLayout) bindings[8],
                (FrameLayout) bindings[1],
                (Button) bindings[5],
                (Button) bindings[6],
                (LinearLayout) bindings[3]
        );

        //Set root layout
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);


        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only marks everything clean.
        synchronized (this) {
            this.dirtyFlags = 0;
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
        // Only variable id 1 is taken; others return false.
        if (1 == variableId) {
            setViewModel((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SettingsViewModel model) {
        // Stores the model in the inherited field without marking anything dirty, as no view reads
        // it.
        this.model = model;
    }


    /**
     * Declared after the constructors, but the static block runs when the class is initialized,
     * before any constructor, so viewIdMap is filled before mapBindings uses it.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.frameLayout, 1);
        viewIdMap.put(R.id.background_image, 2);
        viewIdMap.put(R.id.settings_navigation, 3);
        viewIdMap.put(R.id.account_btn, 4);
        viewIdMap.put(R.id.parental_btn, 5);
        viewIdMap.put(R.id.player_btn, 6);
        viewIdMap.put(R.id.advanced_btn, 7);
        viewIdMap.put(R.id.fragment_container, 8);
    }

    public SettingsNavBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0 and the eight mapped views at 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
