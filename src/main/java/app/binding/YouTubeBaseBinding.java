/*
 * Holds the YouTube player view of a layout and a view model slot for subclasses; the constructor
 * passes the root to ViewDataBinding and stores the given view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.youtube.YouTubeViewModel;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public abstract class YouTubeBaseBinding extends ViewDataBinding {

    public final YouTubePlayerView youtubePlayerView;

    protected YouTubeViewModel viewModel;

    // Constructor to initialize the binding with a view and other required parameters.
    protected YouTubeBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                 YouTubePlayerView youtubePlayerView) {
        super(bindingComponent, root, localFieldCount);

        this.youtubePlayerView = youtubePlayerView;
    }
}
