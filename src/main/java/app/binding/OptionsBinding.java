/*
 * Holds the settings screen's views as final public fields: four buttons, an image, two frame
 * layouts and the linear layout of buttons, plus a protected slot for the settings view model. The
 * class is abstract, so a subclass supplies the found views through the protected constructor and
 * fills the model slot.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;

public abstract class OptionsBinding extends ViewDataBinding {
    public final Button accountButton;
    public final Button advancedButton;
    public final ImageView imageView;
    public final FrameLayout fragmentContainer;
    public final FrameLayout rightFrame;
    public final Button parentalButton;
    public final Button playerButton;
    public final LinearLayout buttonsLayout;
    /**
     * No setter exists in this class; it stays null until a subclass assigns it.
     */
    protected SettingsViewModel model;
    protected OptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button accountButton, Button advancedButton, ImageView imageView, FrameLayout fragmentContainer, FrameLayout rightFrame, Button parentalButton, Button playerButton, LinearLayout buttonsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountButton = accountButton;
        this.advancedButton = advancedButton;
        this.imageView = imageView;
        this.fragmentContainer = fragmentContainer;
        this.rightFrame = rightFrame;
        this.parentalButton = parentalButton;
        this.playerButton = playerButton;
        this.buttonsLayout = buttonsLayout;
    }
}
