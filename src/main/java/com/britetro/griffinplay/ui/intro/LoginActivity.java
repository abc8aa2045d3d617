/*
 * Runs the login screen as the controller's Navigator. The controller reads the code and password
 * through getCode and getPassword, reports problems through showCodeRequired and showMessage, and
 * calls openHome on success. onCreate connects the controller to this screen, shows the device MAC
 * address, and keeps the password field's masking in step with the toggle. Each change of the
 * toggle is also passed on to the controller.
 */
package com.britetro.griffinplay.ui.intro;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import androidx.lifecycle.ViewModelProviders;

import app.binding.LoginBinding;
import app.device.MacVersionViewModel;
import base.BaseActivity;

import com.britetro.griffinplay.GriffinPlayApp;
import com.britetro.griffinplay.R;
import com.britetro.griffinplay.ui.home.HomeActivity;

/**
 * The launcher: asks for the activation code and password and opens the home screen once the
 * service accepts them.
 */
public class LoginActivity extends BaseActivity<LoginBinding, LoginController> implements LoginController.Navigator {

    /**
     * Only createViewModel sets this, so it must have run before onCreate uses it.
     */
    private LoginController viewModel;
    private LoginBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public LoginController createViewModel() {
        viewModel = ViewModelProviders.of(this, ((GriffinPlayApp) getApplication()).getViewModelFactory())
                .get(LoginController.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        // This must happen before any login click reaches the controller, because the controller
        // answers only through the navigator.
        viewModel.setNavigator(this);
        binding.macAddressText.setText(MacVersionViewModel.getMacAddress());
        // Applies the toggle's starting state, so the field matches it before any change event
        // arrives.
        showPassword(binding.showPasswordToggle.isChecked());
        binding.showPasswordToggle.setOnCheckedChangeListener((button, checked) -> {
            showPassword(checked);
            viewModel.onShowPasswordToggled(checked);
        });
    }

    private void showPassword(boolean visible) {
        binding.passwordEditText.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the masking changes.
        binding.passwordEditText.setSelection(binding.passwordEditText.length());
    }

    @Override
    public String getCode() {
        return binding.codeEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return binding.passwordEditText.getText().toString();
    }

    @Override
    public void showCodeRequired() {
        binding.activationMessage.setText(R.string.login_code_required);
    }

    @Override
    public void showMessage(String message) {
        // A null or empty message, which includes the null sent on a network error, falls back to
        // the generic failure text.
        if (TextUtils.isEmpty(message)) {
            binding.activationMessage.setText(R.string.login_failed);
        } else {
            binding.activationMessage.setText(message);
        }
    }

    @Override
    public void openHome() {
        startActivity(HomeActivity.createIntent(this));
        // Finishing removes the login screen, so pressing back on the home screen does not return
        // here.
        finish();
    }
}
