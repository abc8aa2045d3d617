/*
 * Holds the views of a layout with two text rows, an action button and a check box, plus a view
 * model slot for subclasses. The constructor passes the root to ViewDataBinding and stores the
 * views in the order given, so a subclass must pass them to match its mapped array.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.device.MacVersionViewModel;

public abstract class MacVersionBaseBinding extends ViewDataBinding {

        public final LinearLayout macAddressRow;
        public final LinearLayout versionRow;
        public final Button  actionButton;
        public final CheckBox runOnStartCheckBox;
        public final TextView macAddressText;
        public final TextView versionText;

        /**
         * Read by the subclass when the button is clicked, so it may stay null until a model is
         * set.
         */
        protected MacVersionViewModel viewModel;

    // Constructor to initialize the binding with a view and other required parameters.
    protected MacVersionBaseBinding(Object bindingComponent,
                                    View root,
                                    int localFieldCount,
                                    LinearLayout macAddressRow,
                                    LinearLayout versionRow,
                                    Button actionButton,
                                    CheckBox runOnStartCheckBox,
                                    TextView macAddressText,
                                    TextView versionText) {
        super(bindingComponent, root, localFieldCount);

        this.macAddressRow = macAddressRow;
        this.versionRow = versionRow;
        this.actionButton = actionButton;
        this.runOnStartCheckBox = runOnStartCheckBox;
        this.macAddressText = macAddressText;
        this.versionText = versionText;
    }
}
