/*
 * Holds the login screen views: the login button, the form layout, code and password fields with
 * the password's input layout, a show-password toggle, a progress bar, two message texts, a
 * background image and a guideline. Each reference is final and is passed once through the
 * constructor. The subclass casts must follow this parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import com.britetro.griffinplay.ui.intro.LoginController;

public abstract class LoginBinding extends ViewDataBinding {
  public final Button loginButton;

  public final ConstraintLayout formLayout;

  public final TextView activationMessage;

  public final ImageView backgroundImage;

  public final EditText codeEditText;

  public final Guideline guideline;

  public final ToggleButton showPasswordToggle;

  public final ProgressBar progressBar;

  public final TextView macAddressText;

  public final EditText passwordEditText;

  public final TextInputLayout passwordLayout;

  /**
   * Typed as a LoginController. The subclass reads its loading flag and session, and calls its
   * login handler.
   */
  protected LoginController viewModel;

  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, ConstraintLayout formLayout, TextView activationMessage,
      ImageView backgroundImage, EditText codeEditText, Guideline guideline,
      ToggleButton showPasswordToggle, ProgressBar progressBar, TextView macAddressText,
      EditText passwordEditText, TextInputLayout passwordLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.formLayout = formLayout;
    this.activationMessage = activationMessage;
    this.backgroundImage = backgroundImage;
    this.codeEditText = codeEditText;
    this.guideline = guideline;
    this.showPasswordToggle = showPasswordToggle;
    this.progressBar = progressBar;
    this.macAddressText = macAddressText;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
  }
}
