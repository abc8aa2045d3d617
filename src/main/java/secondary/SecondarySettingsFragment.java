/*
 * Fills the advanced settings page with the device MAC address, the app's version name and a
 * run-on-start checkbox kept in the default shared preferences. The fragment registers itself as
 * the view model's navigator so it can show a toast when the cache has been cleared.
 * RunOnStartReceiver reads the same preference key when the device starts.
 */
package secondary;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.binding.MacVersionBinding;
import app.device.MacVersionViewModel;

import com.britetro.griffinplay.R;

import dagger.android.support.HasSupportFragmentInjector;
import factory.ViewModelFactory;

/**
 * Advanced page: MAC address, app version, the run-on-start choice and clearing the cached lists.
 */
public class SecondarySettingsFragment extends Fragment implements MacVersionViewModel.Navigator {

    /**
     * A key in the default SharedPreferences, not in MovieRepository's own preference file.
     * RunOnStartReceiver reads it with the same false default.
     */
    public static final String PREF_RUN_ON_START = "run_on_start";

    ViewModelFactory viewModelFactory;

    public SecondarySettingsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        ((HasSupportFragmentInjector) getActivity()).supportFragmentInjector().inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MacVersionViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(MacVersionViewModel.class);
        // Set before the layout is bound, so callbacks from the view model reach this fragment.
        viewModel.setNavigator(this);
        MacVersionBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mac_version, container, false);
        binding.setVariable(1, viewModel);
        binding.executePendingBindings();

        Context context = inflater.getContext();
        binding.macAddressText.setText(MacVersionViewModel.getMacAddress());
        binding.versionText.setText(versionName(context));
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored state is applied before the listener is attached, so restoring it writes
        // nothing back.
        binding.runOnStartCheckBox.setChecked(preferences.getBoolean(PREF_RUN_ON_START, false));
        // Each toggle is saved at once through apply(), which writes to disk asynchronously.
        binding.runOnStartCheckBox.setOnCheckedChangeListener((button, checked) ->
                preferences.edit().putBoolean(PREF_RUN_ON_START, checked).apply());
        return binding.getRoot();
    }

    private static String versionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName is shown as an empty string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version text is left empty instead of the exception
            // propagating.
            return "";
        }
    }

    @Override
    public void onCacheCleared() {
        // The callback may arrive after the fragment has been detached, when requireContext would
        // throw, so the toast is skipped then.
        if (isAdded()) {
            Toast.makeText(requireContext(), R.string.advanced_cache_cleared, Toast.LENGTH_SHORT).show();
        }
    }
}
