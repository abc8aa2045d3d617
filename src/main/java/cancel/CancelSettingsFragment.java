/*
 * Hosts the password change form. onAttach asks the host activity's fragment injector to set
 * viewModelFactory. onCreateView then obtains the ActivationViewModel through that factory,
 * registers this fragment as its navigator and binds the layout. The view model reads the three
 * fields and writes its status message back through the Navigator methods here.
 */
package cancel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import activation.ActivationViewModel;
import app.binding.ChangePasswordDialogBinding;

import com.britetro.griffinplay.R;

import dagger.android.support.HasSupportFragmentInjector;
import factory.ViewModelFactory;

/**
 * Parental page: changes the lock password of locked categories.
 */
public class CancelSettingsFragment extends Fragment implements ActivationViewModel.Navigator {

    ViewModelFactory viewModelFactory;
    private ChangePasswordDialogBinding binding;

    public CancelSettingsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        ((HasSupportFragmentInjector) getActivity()).supportFragmentInjector().inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivationViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(ActivationViewModel.class);
        viewModel.setNavigator(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, container, false);
        // Hands the view model to the binding variable with id 1 and applies it at once, before
        // the progress bar is hidden.
        binding.setVariable(1, viewModel);
        binding.executePendingBindings();
        binding.progressBar.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public String getOldPassword() {
        // Each getter reads the field's text at the moment the view model asks, not when the form
        // was built.
        return binding.oldPasswordEditText.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return binding.newPasswordEditText.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return binding.confirmPasswordEditText.getText().toString();
    }

    @Override
    public void showStatus(int messageId) {
        binding.statusText.setText(messageId);
    }
}
