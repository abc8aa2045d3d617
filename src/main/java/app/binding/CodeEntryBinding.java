package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import activation.ActivationViewModel;

/**
 * view references for the password entry screen: confirm, old and new password fields, status text,
 * progress bar and submit button; all final and set once in the constructor
 */
public abstract class CodeEntryBinding extends ViewDataBinding {
  public final EditText confirmPasswordEditText;

  public final TextView statusText;

  public final ProgressBar progressBar;

  public final EditText oldPasswordEditText;

  public final EditText newPasswordEditText;

  public final Button submitButton;

  protected ActivationViewModel viewModel;

  protected CodeEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText confirmPasswordEditText, TextView statusText, ProgressBar progressBar, EditText oldPasswordEditText,
      EditText newPasswordEditText, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.statusText = statusText;
    this.progressBar = progressBar;
    this.oldPasswordEditText = oldPasswordEditText;
    this.newPasswordEditText = newPasswordEditText;
    this.submitButton = submitButton;
  }
}
