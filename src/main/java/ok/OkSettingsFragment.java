/*
 * Shows one player choice through four spinners (live, movies, series and TV archive) that all
 * mirror a single player type held by FilterViewModel. The factory is injected on attach.
 * onCreateView binds the view model to the layout, selects the stored type in each spinner, and
 * only then attaches one shared listener. Picking a new position stores it and moves every spinner
 * to that position.
 */
package ok;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.binding.FilterSpinnersBinding;

import com.britetro.griffinplay.R;

import dagger.android.support.HasSupportFragmentInjector;
import factory.ViewModelFactory;
import app.filter.FilterViewModel;

/**
 * Player page: each spinner offers the four players and all of them set the one stored player.
 */
public class OkSettingsFragment extends Fragment {

    /**
     * Stays null until onAttach runs the injector, and onCreateView needs it to get the view
     * model.
     */
    ViewModelFactory viewModelFactory;

    public OkSettingsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        ((HasSupportFragmentInjector) getActivity()).supportFragmentInjector().inject(this);
        // Injection runs before super.onAttach, so the factory is set by the time onCreateView
        // asks for the view model.
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FilterViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(FilterViewModel.class);
        FilterSpinnersBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter, container, false);
        binding.setVariable(1, viewModel);
        binding.executePendingBindings();

        final Spinner[] spinners = {binding.liveSpinner, binding.moviesSpinner, binding.seriesSpinner, binding.tvArchiveSpinner};
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This guard stops a loop. Moving the other spinners can call this listener again
                // with the same position, which now equals the stored type, so nothing more
                // happens.
                if (position != viewModel.getPlayerType()) {
                    viewModel.setPlayerType(position);
                    for (Spinner spinner : spinners) {
                        spinner.setSelection(position);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        int playerType = viewModel.getPlayerType();
        for (Spinner spinner : spinners) {
            // Skips stored values a spinner cannot show. For example, with four entries only 0 to
            // 3 are selected, and any other value leaves the spinner at its default.
            if (playerType >= 0 && playerType < spinner.getCount()) {
                // The selection is made before the listener is set. If the spinner reports it
                // later, the position equals the stored type and the listener ignores it.
                spinner.setSelection(playerType, false);
            }
            spinner.setOnItemSelectedListener(listener);
        }
        return binding.getRoot();
    }
}
