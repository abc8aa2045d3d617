/*
 * Maps a video layout into three slots and keeps a view model reference without binding any
 * values; executeBindings only clears the dirty flags. The root view is itself the video
 * container, so there is no separate root field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.video.VideoViewModel;

import com.britetro.griffinplay.R;

import org.videolan.libvlc.util.VLCVideoLayout;

public class VideoLoadingBinding extends VideoLoadingBaseBinding {

    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Slots 1 and 2 come from view ids; slot 0 is the root.
        viewIdMap.put(R.id.video_layout, 1);
        viewIdMap.put(R.id.loading, 2);
    }

    private long dirtyFlags = -1L;

    public VideoLoadingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private VideoLoadingBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The RelativeLayout root in slot 0 doubles as videoContainer, so clearing its tag below
        // clears the root's tag.
        super(bindingComponent, view, 0,
                (ProgressBar) bindings[2],
                (RelativeLayout) bindings[0],
                (VLCVideoLayout) bindings[1]
        );
        //Set root layout
        this.videoContainer.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no bound expressions, so a pass only marks everything clean.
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
        if (1 == variableId) {
            setViewModel((VideoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(VideoViewModel model) {
        // Stores the model without setting a dirty bit or requesting a rebind.
        this.viewModel = model;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }
}
