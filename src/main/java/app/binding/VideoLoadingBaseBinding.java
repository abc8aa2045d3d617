/*
 * Holds a video layout's progress bar, its container and the video surface layout, plus a view
 * model slot for subclasses; the constructor passes the root to ViewDataBinding and stores the
 * views as given.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.video.VideoViewModel;

import org.videolan.libvlc.util.VLCVideoLayout;

public abstract class VideoLoadingBaseBinding extends ViewDataBinding {

    public final ProgressBar loadingBar;
    public final RelativeLayout videoContainer;
    public final VLCVideoLayout videoLayout;

    protected VideoViewModel viewModel;

    // Constructor to initialize the binding with a view and other required parameters.
    protected VideoLoadingBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                      ProgressBar loading,
                                      RelativeLayout videoContainer,
                                      VLCVideoLayout videoLayout) {
        super(bindingComponent, root, localFieldCount);

        // The progress bar arrives as the fourth constructor argument, named loading, and is
        // stored here as loadingBar.
        this.loadingBar = loading;
        this.videoContainer = videoContainer;
        this.videoLayout = videoLayout;
    }
}
