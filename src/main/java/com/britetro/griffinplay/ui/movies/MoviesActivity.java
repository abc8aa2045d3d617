/*
 * Shows a grid of movies and, in "movies_list" mode, a category list with search and per-category
 * password locks. onCreate reads the "mode" and "id" extras. "movies_list" refreshes categories
 * and builds both lists, while "movies_list_by_cat" hides the category container and loads a
 * single category. MoviesViewModel publishes categories and movies through LiveData, which
 * updateCategories and updateMovies pass to the adapters. Once categories arrive, the view model
 * calls selectFirstCategory to fill the grid. Tapping a category loads favorites or its movies,
 * asking for the lock password when it is locked; long-pressing locks or unlocks it, after a
 * password has been created.
 */
package com.britetro.griffinplay.ui.movies;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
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

import app.binding.MoviesPackagesBinding;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.adapter.MovieAdapter;
import com.britetro.griffinplay.adapter.VodCatAdapter;
import com.britetro.griffinplay.ui.movie_info.MovieInfoActivity;

import java.util.List;

import base.BaseActivity;
import model.Movie;
import model.VodCategory;
import utils.FavoriteType;
import utils.GridLayoutHelper;
import factory.ViewModelFactory;

public class MoviesActivity extends BaseActivity<MoviesPackagesBinding, MoviesViewModel>
        implements MoviesNavigator, MovieAdapter.OnMovieClickListener {

    /**
     * Package-private so MoviesMembersInjector can set it before createViewModel uses it.
     */
    ViewModelFactory viewModelFactory;
    MoviesViewModel viewModel;
    MoviesPackagesBinding binding;

    /**
     * Created only when the category list is shown, so it stays null in "movies_list_by_cat" mode;
     * every method that uses it runs only in list mode.
     */
    private VodCatAdapter categoryAdapter;
    private MovieAdapter movieAdapter;
    /**
     * The category most recently tapped or auto-selected; it is null until the first selection,
     * and search submit reads it for short queries.
     */
    private VodCategory selectedCategory;

    /**
     * Asks for the lock password and loads the category's movies only when the input is non-empty
     * and equals the stored password; any other input shows a toast. The dialog closes in both
     * cases, so a retry means tapping the category again.
     */
    private void showUnlockCategoryDialog(VodCategory category) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MoviesActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText etPassword = dialogView.findViewById(R.id.password);
        // With focus no longer opening the keyboard, it appears only when the field is tapped;
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN below also keeps it hidden when the dialog opens.
        etPassword.setShowSoftInputOnFocus(false);
        etPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button yesButton = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass = etPassword.getText().toString();
                String storedPassword = viewModel.getDataManager().getLockPassword();
                if (!pass.isEmpty() && pass.equals(storedPassword)) {
                    viewModel.loadCategoryMovies(category.getId());
                } else {
                    showToast(getString(R.string.wrong_password));
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Same password check as the unlock dialog, but on a match it clears the LOCK flag in storage
     * and tells the adapter, so the list updates without reloading categories.
     */
    private void showRemoveLockDialog(VodCategory category) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MoviesActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText etPassword = dialogView.findViewById(R.id.password);
        etPassword.setShowSoftInputOnFocus(false);
        etPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button yesButton = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass = etPassword.getText().toString();
                String storedPassword = viewModel.getDataManager().getLockPassword();
                if (!pass.isEmpty() && pass.equals(storedPassword)) {
                    viewModel.setCategoryFlag(FavoriteType.LOCK,false, category.getId());
                    categoryAdapter.updateLock(category, false);
                } else {
                    showToast(getString(R.string.wrong_password));
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Passes the constant 3 to the data manager, the same constant MoviesViewModel.setCategoryFlag
     * uses when storing category settings.
     */
    private boolean isCategoryLocked(String categoryId) {
        return viewModel.getDataManager().checkLock(categoryId, 3);
    }

    /**
     * Styles the inner text, close and search views of the SearchView, found by their appcompat
     * ids. setIconified(false) keeps the field expanded, and clearFocus stops it from taking focus
     * when the screen opens.
     */
    private void setupSearch() {
        EditText editText = binding.searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.colorPrimary));
        editText.setHintTextColor(getResources().getColor(R.color.grey_light));
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        ImageView closeButton = binding.searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_white_24dp);

        ImageView searchButton = binding.searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search_white);
        binding.searchView.setIconified(false);
        binding.searchView.clearFocus();
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Queries of 2 or more characters search the server. Anything shorter reloads the
                // selected category, so selectedCategory must be set by then; a locked one asks
                // for the password first.
                if (!query.isEmpty() && query.length() >= 2) {
                    viewModel.searchMovies(query);
                } else if (selectedCategory.getName().equals("FAVORITE")) {
                    viewModel.loadFavorites();
                } else if (!isCategoryLocked(selectedCategory.getId())) {
                    viewModel.loadCategoryMovies(selectedCategory.getId());
                } else {
                    showUnlockCategoryDialog(selectedCategory);
                }
                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    /**
     * An empty stored password means none has been created yet; getLockPassword must return
     * non-null for this call.
     */
    private boolean hasNoPassword() {
        return viewModel.getDataManager().getLockPassword().isEmpty();
    }

    /**
     * Each movie list published by the view model replaces the whole grid content.
     */
    private void updateMovies(List<Movie> movies) {
        movieAdapter.setMovies(movies);
    }

    /**
     * Confirmation dialog built from the generic message layout. Yes stores LOCK as true and marks
     * the adapter entry; cancel only closes. No password is asked here, because the long-press
     * handler reaches this only when a password already exists.
     */
    private void showLockDialog(VodCategory category) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MoviesActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);
        Button yesButton = dialogView.findViewById(R.id.yes_button);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        TextView title = dialogView.findViewById(R.id.dialog_title);
        TextView msg = dialogView.findViewById(R.id.dialog_text);
        yesButton.setText(getResources().getString(R.string.add_lock));
        msg.setText(getResources().getString(R.string.lock_message));
        title.setText(getResources().getString(R.string.lock_group_title));
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                viewModel.setCategoryFlag(FavoriteType.LOCK,true, category.getId());

                categoryAdapter.updateLock(category, true);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the adapter, then marks every entry with its stored lock state, including the
     * prepended FAVORITE entry. The item-click listener is set again each time a category list
     * arrives.
     */
    private void updateCategories(List<VodCategory> categories) {
        categoryAdapter.setCategories(categories);
        for (VodCategory category : categories) {
            categoryAdapter.updateLock(category, isCategoryLocked(category.getId()));
        }

        binding.packagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCategory = categoryAdapter.getCategory(position);
                // Matched by name against the entry MoviesViewModel prepends; favorites load
                // without any lock check.
                if (selectedCategory.getName().equals("FAVORITE")) {
                    viewModel.loadFavorites();
                } else {
                    if (!isCategoryLocked(selectedCategory.getId())) {
                        viewModel.loadCategoryMovies(selectedCategory.getId());
                    } else {
                        showUnlockCategoryDialog(selectedCategory);
                    }
                }

                viewModel.getMovieLiveData().observe(MoviesActivity.this, this::refreshMovies);
            }

            // The adapter always gets the new list, but the grid scrolls back to the top only when
            // the list has at least one item.
            private void refreshMovies(List<Movie> movies) {
                movieAdapter.setMovies(movies);

                if (movies != null && movies.size() > 0) {
                    binding.packagesGrid.smoothScrollToPosition(0);
                }
            }
        });
    }

    /**
     * With showCat true, it builds search, the category adapter with its long-press handler and
     * the category observer. In both modes it builds the movie grid and subscribes it to movie
     * updates. movieAdapter is created before the observer, so the first delivery has a target.
     */
    private void setupLists(boolean showCat) {
        if (showCat) {
            setupSearch();
            categoryAdapter = new VodCatAdapter(this);
            binding.packagesList.setAdapter(categoryAdapter);
            // Returning true consumes the long press, so the normal item click does not also fire
            // and load the category.
            binding.packagesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    VodCategory category = categoryAdapter.getCategory(position);

                    // Without a password, a long press only offers to create one; the category is
                    // neither locked nor unlocked until the user long-presses again.
                    if (hasNoPassword()) {
                        showCreatePasswordDialog();
                    } else {
                        handleCategoryLongPress(category);
                    }

                    return true;
                }
            });
            observeCategories();
        }

        // The column count depends on whether the category list takes up part of the screen.
        int columnsCount = GridLayoutHelper.calculateColumns(this, showCat);

        movieAdapter = new MovieAdapter(this, this);

        binding.packagesGrid.setAdapter(movieAdapter);
        binding.packagesGrid.setNumColumns(columnsCount);

        viewModel.getMovieLiveData().observe(this, this::updateMovies);
    }

    /**
     * Opens the soft keyboard for the tapped field; the null check skips this when the input
     * service is unavailable.
     */
    private void showKeyboard(View v) {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    private void observeCategories() {
        viewModel.getCategoryLiveData().observe(this, this::updateCategories);
    }

    /**
     * A locked category needs the password to unlock, while an unlocked one is locked after a
     * simple confirmation.
     */
    private void handleCategoryLongPress(VodCategory category) {
        if (isCategoryLocked(category.getId())) {
            showRemoveLockDialog(category);
        } else {
            showLockDialog(category);
        }
    }

    @Override
    public MoviesViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MoviesViewModel.class);
        return viewModel;
    }
    /**
     * Checks run in order: both fields non-empty, both at least 5 characters, then equal. For
     * example, "abc" gives the length toast, and "abcde" with "abcdf" gives the mismatch toast.
     * Only a valid pair is saved and closes the dialog, so every error leaves it open for another
     * try.
     */
    public void showCreatePasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MoviesActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_password, null);
        TextView title = dialogView.findViewById(R.id.dialog_title);
        title.setText(getResources().getString(R.string.create_pass));
        EditText etPassword = dialogView.findViewById(R.id.password);
        EditText etConfirmPassword = dialogView.findViewById(R.id.confirm_password);
        etPassword.setShowSoftInputOnFocus(false);
        etConfirmPassword.setShowSoftInputOnFocus(false);
        etPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });

        etConfirmPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });

        Button yesButton = dialogView.findViewById(R.id.save_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        // Focus lands on the first field, but because setShowSoftInputOnFocus is false the
        // keyboard still waits for a tap.
        etPassword.requestFocus();
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass = etPassword.getText().toString();
                String confirmPass = etConfirmPassword.getText().toString();
                if (!pass.isEmpty() && !confirmPass.isEmpty()) {
                    if (pass.length() >= 5 && confirmPass.length() >= 5) {
                        if (!pass.equals(confirmPass)) {
                            showToast(getString(R.string.pass_must_be_same));
                            return;
                        }

                        showToast(getString(R.string.password_saved));
                        viewModel.getDataManager().setLockPassword(pass);
                        dialog.dismiss();
                    } else {
                        showToast(getString(R.string.pass_only_5_digits));
                    }
                } else {
                    showToast(getString(R.string.pass_not_empty));
                }

            }
        });
    }

    public void showToast(String msg) {
        Toast.makeText(MoviesActivity.this,
                msg,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by MoviesViewModel after it publishes categories with FAVORITE prepended at index 0,
     * so index 1 is the first real category and the list must hold at least two entries. The
     * selection is posted so it runs after the list has processed the new data. Loading follows
     * the same favorite, locked and unlocked rules as a tap.
     */
    @Override
    public void selectFirstCategory() {
        binding.packagesList.post(() -> binding.packagesList.setSelection(1));
        selectedCategory = categoryAdapter.getCategory(1);
        if (selectedCategory.getName().equals("FAVORITE")) {
            viewModel.loadFavorites();
        } else if (!isCategoryLocked(selectedCategory.getId())) {
            viewModel.loadCategoryMovies(selectedCategory.getId());
        } else {
            showUnlockCategoryDialog(selectedCategory);
        }

        binding.packagesList.smoothScrollToPosition(0);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_movies;
    }

    /**
     * Opens the details screen for the tapped movie, passing its id as "id" and animating the
     * poster view as a shared element under the transition name string.
     */
    @Override
    public void onMovieClick(View view, int position) {
        Movie movie = movieAdapter.getMovie(position);

        Intent intent = new Intent(this, MovieInfoActivity.class);
        intent.putExtra("id", movie.getId());

        Bundle options = ActivityOptions.makeSceneTransitionAnimation(
                this,
                view.findViewById(R.id.iv_poster),
                getString(R.string.transition_poster))
                .toBundle();

        startActivity(intent, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();

        viewModel.setNavigator(this);

        Intent myIntent = getIntent();
        String mode = myIntent.getStringExtra("mode");
        String id = myIntent.getStringExtra("id");

        // The "mode" extra must be present, because switching on a null String throws; any other
        // value matches no case and sets up neither list.
        switch (mode) {
            case "movies_list":
                binding.container.setVisibility(View.VISIBLE);
                // setupLists must have created categoryAdapter before categories are delivered,
                // since updateCategories and selectFirstCategory both use it.
                viewModel.refreshCategories(id);
                setupLists(true);
                break;
            case "movies_list_by_cat":
                // This mode hides the category container and never creates categoryAdapter, so
                // only the grid for the given category id is shown.
                binding.container.setVisibility(View.GONE);

                viewModel.loadCategoryMovies(id);
                setupLists(false);
                break;
        }
    }
}
