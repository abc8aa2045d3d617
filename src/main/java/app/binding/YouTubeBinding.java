/*
 * Maps a layout holding a YouTube player view into a root and one view slot and records a view
 * model, but binds no values. executeBindings only clears the dirty flags, so hasPendingBindings
 * turns false after each pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.youtube.YouTubeViewModel;

import com.britetro.griffinplay.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YouTubeBinding extends YouTubeBaseBinding {

    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // The player view takes slot 1; slot 0 is the root, found by its binding tag.
        viewIdMap.put(R.id.youtube_player_view, 1);
    }

    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public YouTubeBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the player view at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private YouTubeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (YouTubePlayerView) bindings[1]
        );
        //Set root layout
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value keeps hasPendingBindings true until the next pass.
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
            setViewModel((YouTubeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(YouTubeViewModel model) {
        // Stores the model without setting a dirty bit or requesting a rebind, since no view reads
        // it.
        this.viewModel = model;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }
}
