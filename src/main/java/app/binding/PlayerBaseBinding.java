/*
 * Holds the player view of a playback layout and a view model slot for subclasses; the constructor
 * passes the root to ViewDataBinding and stores the given view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.player.PlayerViewModel;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PlayerBaseBinding extends ViewDataBinding {

        public final PlayerView playerView;

    protected PlayerViewModel viewModel;

    // Constructor to initialize the binding with a view and other required parameters.
    protected PlayerBaseBinding(Object bindingComponent,
                                View root,
                                int localFieldCount,
                                PlayerView playerView) {
        super(bindingComponent, root, localFieldCount);

        this.playerView = playerView;
    }
}
