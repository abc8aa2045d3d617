/*
 * Shows a grid of series, optionally beside a list of series categories, and lets the user open a
 * series, search, and lock or unlock categories behind a shared password. onCreate reads the
 * "mode" and "id" intent extras. "series_list_by_cat" hides the category container and loads one
 * category; "series_list" shows it, wires the search view and category list, and starts a category
 * load that checks whether the cache is stale. SeriesViewModel publishes categories and series
 * through LiveData, which updateCategories and updateSeries push into the two adapters, and it
 * calls back into selectDefaultCategory once categories arrive. Lock state lives in the data
 * manager and is copied into the category adapter row by row.
 */
package com.britetro.griffinplay.ui.series;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;

import app.binding.SeriesPackagesBinding;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.adapter.SeriesAdapter;
import com.britetro.griffinplay.adapter.SeriesCatAdapter;
import com.britetro.griffinplay.ui.series_info.SeriesInfoActivity;

import factory.ViewModelFactory;

import base.BaseActivity;

import java.util.List;

import model.Series;
import model.SeriesCategory;

import utils.FavoriteType;
import utils.GridLayoutHelper;

public class SeriesActivity extends BaseActivity<SeriesPackagesBinding, SeriesViewModel>
        implements SeriesView, SeriesAdapter.OnSeriesClickListener {

    /**
     * Package-private so SeriesActivityInjector can assign it; it must be set before
     * createViewModel runs, because ViewModelProviders builds the view model with it.
     */
    ViewModelFactory viewModelFactory;
    SeriesViewModel viewModel;
    SeriesPackagesBinding binding;

    private SeriesCatAdapter categoryAdapter;
    private SeriesAdapter seriesAdapter;
    /**
     * Category whose series the grid last asked for; set by a list click or by
     * selectDefaultCategory, and reused when a short search query falls back to it.
     */
    private SeriesCategory selectedCategory;

    @Override
    public int getLayoutId() {
        return R.layout.activity_series;
    }

    @Override
    public SeriesViewModel createViewModel() {
        // The instance is also kept in the field so onCreate can call setNavigator on it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesViewModel.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = getViewDataBinding();
        // The navigator must be registered before any load starts, because the view model's
        // category callbacks call getNavigator().selectDefaultCategory().
        viewModel.setNavigator(this);

        Intent intent = getIntent();
        String mode = intent.getStringExtra("mode");
        String id = intent.getStringExtra("id");

        // Only these two modes are handled; any other value skips both the loads and the adapter
        // setup, leaving the screen empty.
        switch (mode) {
            case "series_list_by_cat":
                // With the category container hidden, the category from the intent is loaded
                // straight away, from the cache or, if that is empty, from the server.
                binding.container.setVisibility(View.GONE);
                viewModel.loadCategorySeries(id);
                // The adapters are built after the load starts; updateSeries and
                // selectDefaultCategory need them by the time a result is delivered.
                setupAdapters(false);
                break;

            case "series_list":
                binding.container.setVisibility(View.VISIBLE);
                // Fetches categories from the server once the stored refresh deadline has passed,
                // otherwise reads cached categories; either way a non-null result ends in
                // selectDefaultCategory.
                viewModel.loadSeriesIfStale(id);
                setupAdapters(true);
                break;
        }
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    /**
     * Confirms locking an unlocked category. On yes the lock is stored through setCategoryFlag and
     * the adapter row is marked at once, without waiting for the list to reload.
     */
    private void showLockGroupDialog(SeriesCategory category) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);

        Button yesButton = dialogView.findViewById(R.id.yes_button);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogText = dialogView.findViewById(R.id.dialog_text);

        yesButton.setText(getResources().getString(R.string.add_lock));
        dialogText.setText(getResources().getString(R.string.lock_message));
        dialogTitle.setText(getResources().getString(R.string.lock_group_title));

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        yesButton.setOnClickListener(v -> {
            dialog.dismiss();
            viewModel.setCategoryFlag(FavoriteType.LOCK, true, category.getId());
            categoryAdapter.setLocked(category, true);
        });

        cancelButton.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Synchronous lookup in the data manager, run for every category in updateCategories and on
     * every category choice.
     */
    private boolean isCategoryLocked(String categoryId) {
        return viewModel.getDataManager().checkLock(categoryId, 4);
    }

    /**
     * Removes a category's lock once the stored password is entered. A wrong or empty entry only
     * shows a toast, and the dialog closes in both cases, so a retry needs another long press.
     */
    private void showUnlockPasswordDialog(SeriesCategory category) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);

        EditText passwordField = dialogView.findViewById(R.id.password);
        // Focus alone does not raise the keyboard; a tap on the field calls showKeyboard instead.
        passwordField.setShowSoftInputOnFocus(false);
        passwordField.setOnClickListener(this::showKeyboard);
        Button enterButton = dialogView.findViewById(R.id.enter_password);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        enterButton.setOnClickListener(v -> {
            String enteredPass = passwordField.getText().toString();
            String storedPass = viewModel.getDataManager().getLockPassword();
            // The empty check matters while no password is stored: an empty entry would otherwise
            // equal an empty stored password.
            if (enteredPass.isEmpty() || !enteredPass.equals(storedPass)) {
                showToast(getString(R.string.wrong_password));
            } else {
                viewModel.setCategoryFlag(FavoriteType.LOCK, false, category.getId());
                categoryAdapter.setLocked(category, false);
            }
            dialog.dismiss();
        });
    }


    /**
     * Grants one-time access to a locked category: a correct password loads its series but leaves
     * the lock flag set, so the next selection asks again.
     */
    private void showEnterPasswordDialog(SeriesCategory category) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);

        EditText passwordField = dialogView.findViewById(R.id.password);
        passwordField.setShowSoftInputOnFocus(false);
        passwordField.setOnClickListener(this::showKeyboard);
        Button enterButton = dialogView.findViewById(R.id.enter_password);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Keeps the soft keyboard hidden when the dialog opens; it appears only through
        // showKeyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();

        enterButton.setOnClickListener(v -> {
            String enteredPass = passwordField.getText().toString();
            String storedPass = viewModel.getDataManager().getLockPassword();
            if (enteredPass.isEmpty() || !enteredPass.equals(storedPass)) {
                showToast(getString(R.string.wrong_password));
            } else {
                viewModel.loadCategorySeries(category.getId());
            }
            dialog.dismiss();
        });
    }

    /**
     * An empty stored password means none has been created yet, which sends a long press to
     * showNewPasswordDialog.
     */
    private boolean isPasswordEmpty() {
        String currentPass = viewModel.getDataManager().getLockPassword();
        return currentPass.isEmpty();
    }

    /**
     * Restyles the AppCompat search view's inner text field and icons by their library ids, then
     * expands it without focus so the keyboard does not open on entry.
     */
    private void setupSearchView() {
        EditText searchText = binding.searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.colorPrimary));
        searchText.setHintTextColor(getResources().getColor(R.color.grey_light));
        searchText.setOnClickListener(this::showKeyboard);

        ImageView closeButton = binding.searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_white_24dp);

        ImageView loupeButton = binding.searchView.findViewById(R.id.search_button);
        loupeButton.setImageResource(R.drawable.ic_search_white);

        binding.searchView.setIconified(false);
        binding.searchView.clearFocus();
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Short queries fall back to the selected category; a locked one asks for the
                // password first.
                if (query.isEmpty() || query.length() < 2) {
                    // Example: submitting "a" with the FAVORITE entry selected reloads favorites,
                    // while submitting "ab" goes to searchSeries.
                    if (selectedCategory.getName().equals("FAVORITE")) {
                        viewModel.loadFavorites();
                    } else if (!isCategoryLocked(selectedCategory.getId())) {
                        viewModel.loadCategorySeries(selectedCategory.getId());
                    } else {
                        showEnterPasswordDialog(selectedCategory);
                    }
                    // Returning false leaves the default submit handling to the SearchView.
                    return false;
                }

                viewModel.searchSeries(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typing alone triggers nothing; results change only on submit.
                return false;
            }
        });
    }

    /**
     * Builds the series grid for both modes, plus the search view and category list when
     * withCategories is true. Both modes observe seriesData with updateSeries, so every load
     * result reaches the grid.
     */
    private void setupAdapters(boolean withCategories) {
        if (withCategories) {
            setupSearchView();

            categoryAdapter = new SeriesCatAdapter(this);
            binding.packagesList.setAdapter(categoryAdapter);

            // While no password exists a long press asks for one, otherwise it toggles the lock;
            // returning true consumes the event so no item click follows.
            binding.packagesList.setOnItemLongClickListener((parent, view, position, id) -> {
                SeriesCategory category = categoryAdapter.getItem(position);
                if (isPasswordEmpty()) {
                    showNewPasswordDialog();
                } else {
                    showLockOptionsDialog(category);
                }
                return true;
            });

            observeCategories();
        }

        // The column count depends on whether the category list takes up screen space.
        int columns = GridLayoutHelper.calculateColumns(this, withCategories);
        seriesAdapter = new SeriesAdapter(this, this);
        binding.packagesGrid.setAdapter(seriesAdapter);
        binding.packagesGrid.setNumColumns(columns);

        viewModel.getSeriesData().observe(this, this::updateSeries);
    }

    /**
     * Raises the keyboard for fields whose focus-triggered keyboard is turned off; does nothing if
     * the service is unavailable.
     */
    private void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }


    private void observeCategories() {
        viewModel.getCategoryData().observe(this, this::updateCategories);
    }

    /**
     * Chooses by the stored lock: a locked category offers unlocking by password, an unlocked one
     * offers locking.
     */
    private void showLockOptionsDialog(SeriesCategory category) {
        if (isCategoryLocked(category.getId())) {
            showUnlockPasswordDialog(category);
        } else {
            showLockGroupDialog(category);
        }
    }


    /**
     * Creates the shared lock password. Checks run in order: both fields filled, each at least 5
     * characters, then equal; e.g. "1234" fails the length check and "12345" against "12346" fails
     * the match. Only a passing pair is stored, and only then does the dialog close.
     */
    public void showNewPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_password, null);

        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        dialogTitle.setText(getResources().getString(R.string.create_pass));

        EditText passwordField = dialogView.findViewById(R.id.password);
        EditText confirmField = dialogView.findViewById(R.id.confirm_password);
        passwordField.setShowSoftInputOnFocus(false);
        confirmField.setShowSoftInputOnFocus(false);
        passwordField.setOnClickListener(this::showKeyboard);
        confirmField.setOnClickListener(this::showKeyboard);
        Button saveButton = dialogView.findViewById(R.id.save_password);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        // Focus goes to the first field, but with SOFT_INPUT_STATE_ALWAYS_HIDDEN the keyboard
        // still waits for a tap.
        passwordField.requestFocus();
        saveButton.setOnClickListener(v -> {
            String password = passwordField.getText().toString();
            String confirmPassword = confirmField.getText().toString();
            if (password.isEmpty() || confirmPassword.isEmpty()) {
                showToast(getString(R.string.pass_not_empty));
            } else if (password.length() < 5 || confirmPassword.length() < 5) {
                showToast(getString(R.string.pass_only_5_digits));
            } else if (!password.equals(confirmPassword)) {
                showToast(getString(R.string.pass_must_be_same));
            } else {
                showToast(getString(R.string.password_saved));
                viewModel.getDataManager().setLockPassword(password);
                dialog.dismiss();
            }
        });
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the category list and marks each row from its stored lock state, the FAVORITE pseudo
     * category included. The click listener is installed here, once categories exist, so
     * getItem(position) maps to a loaded item.
     */
    private void updateCategories(List<SeriesCategory> categories) {
        categoryAdapter.setItems(categories);
        for (SeriesCategory category : categories) {
            categoryAdapter.setLocked(category, isCategoryLocked(category.getId()));
        }
        binding.packagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCategory = categoryAdapter.getItem(position);
                // FAVORITE is matched by name and never lock-checked, so favorites load without a
                // password.
                if (selectedCategory.getName().equals("FAVORITE")) {
                    viewModel.loadFavorites();
                } else if (!isCategoryLocked(selectedCategory.getId())) {
                    viewModel.loadCategorySeries(selectedCategory.getId());
                } else {
                    showEnterPasswordDialog(selectedCategory);
                }

                // Also observes seriesData with refreshSeries, which scrolls the grid back to the
                // top when the new list is non-empty.
                viewModel.getSeriesData().observe(SeriesActivity.this, this::refreshSeries);
            }

            private void refreshSeries(List<Series> items) {
                seriesAdapter.setItems(items);
                if (items != null && items.size() > 0) {
                    binding.packagesGrid.smoothScrollToPosition(0);
                }
            }
        });
    }

    /**
     * Called by the view model after each category load. Index 1 is the first real category
     * because the view model inserts FAVORITE at index 0; it is loaded just as a click would load
     * it, including the password prompt when locked.
     */
    @Override
    public void selectDefaultCategory() {
        // Posted so the selection is applied after the list has processed its new items.
        binding.packagesList.post(() -> binding.packagesList.setSelection(1));
        selectedCategory = categoryAdapter.getItem(1);
        if (selectedCategory.getName().equals("FAVORITE")) {
            viewModel.loadFavorites();
        } else if (!isCategoryLocked(selectedCategory.getId())) {
            viewModel.loadCategorySeries(selectedCategory.getId());
        } else {
            showEnterPasswordDialog(selectedCategory);
        }

        // Scrolls the category list back to its top.
        binding.packagesList.smoothScrollToPosition(0);
    }

    /**
     * Observer for every seriesData update: favorites, search results and category series all
     * replace the grid contents.
     */
    private void updateSeries(List<Series> items) {
            seriesAdapter.setItems(items);

    }

    /**
     * Opens the details screen for the tapped series, passing its id as the "id" extra and
     * animating the poster view as a shared element under the transition name from resources.
     */
    @Override
    public void onSeriesClick(View itemView, int position) {
        Series series = seriesAdapter.getItem(position);
        Intent intent = new Intent(this, SeriesInfoActivity.class);
        intent.putExtra("id", series.getId());
        String transitionName = getString(R.string.transition_poster);
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                this,
                itemView.findViewById(R.id.iv_poster),
                transitionName
        );
        startActivity(intent, options.toBundle());
    }

}
