/*
 * Shows the saved account's activation type, user code, creation and expiry dates, trial flag and
 * connection limit. The factory is injected on attach. onCreateView then binds UserInfoViewModel
 * and copies each account field into its text view once, so a later change to the account shows
 * only when the view is built again.
 */
package primary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.binding.UserInfoBinding;

import com.britetro.griffinplay.R;

import dagger.android.support.HasSupportFragmentInjector;
import factory.ViewModelFactory;
import response.ServerResponse;
import app.user.UserInfoViewModel;

/**
 * Account page: the details of the activated account.
 */
public class PrimarySettingsFragment extends Fragment {

    ViewModelFactory viewModelFactory;

    public PrimarySettingsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        ((HasSupportFragmentInjector) getActivity()).supportFragmentInjector().inject(this);
        // Injection runs before super.onAttach, so viewModelFactory is set before onCreateView
        // uses it.
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserInfoViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(UserInfoViewModel.class);
        UserInfoBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_info, container, false);
        binding.setVariable(1, viewModel);
        binding.executePendingBindings();
        // May be null; in that case every text view below is set to an empty string.
        ServerResponse account = viewModel.getAccount();
        boolean known = account != null;
        binding.activeType.setText(known ? account.getActiveType() : "");
        binding.userCodeText.setText(known ? account.getUserCode() : "");
        binding.createDateText.setText(known ? account.getCreateDate() : "");
        binding.expireDateText.setText(known ? account.getExpireDate() : "");
        binding.isTrialText.setText(known ? account.getIsTrial() : "");
        binding.maxConnectionsText.setText(known ? account.getMaxConnections() : "");
        return binding.getRoot();
    }
}
