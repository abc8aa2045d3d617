package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import activation.ActivationViewModel;

/**
 * view references for the code entry screen: code, serial and password fields, status text,
 * progress bar and submit button; all final and set once in the constructor
 */
public abstract class CodeEntryBinding extends ViewDataBinding {
  public final EditText codeEditText;

  public final TextView statusText;

  public final ProgressBar progressBar;

  public final EditText serialEditText;

  public final EditText passwordEditText;

  public final Button submitButton;

  protected ActivationViewModel viewModel;

  protected CodeEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText codeEditText, TextView statusText, ProgressBar progressBar, EditText serialEditText,
      EditText passwordEditText, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeEditText = codeEditText;
    this.statusText = statusText;
    this.progressBar = progressBar;
    this.serialEditText = serialEditText;
    this.passwordEditText = passwordEditText;
    this.submitButton = submitButton;
  }
}
