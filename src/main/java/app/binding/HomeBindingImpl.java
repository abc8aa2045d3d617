/*
 * Binds the home layout to a HomeViewModel: six clickable areas forward to view model methods, and
 * a loading overlay follows the view model's observable loading flag. Changes are tracked in
 * dirtyFlags: 0x1 when the loading flag fires, 0x2 when a new view model is set, and 0x4 on full
 * invalidation. setViewModel and the loading listener set bits and request a rebind.
 * executeBindings later takes and clears those bits under the lock, re-registers the listener, and
 * sets the overlay's visibility. It attaches the click listeners only on a full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.ui.home.HomeViewModel;

import base.BaseViewModel;
import callback.ClickHandler;

public class HomeBindingImpl extends HomeBinding implements ClickHandler.ClickCallback {

    /**
     * Lists only views without a binding role. Slots 0 to 7 (root, header, the five menu entries
     * and the loading overlay) are filled by mapBindings without this map.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout, 8);
        sViewsWithIds.put(R.id.background_image, 9);
        sViewsWithIds.put(R.id.time_tv, 10);
        sViewsWithIds.put(R.id.logo_imageView, 11);
        sViewsWithIds.put(R.id.menu_layout, 12);
        sViewsWithIds.put(R.id.announcement, 13);
        sViewsWithIds.put(R.id.latest_content_layout, 14);
        sViewsWithIds.put(R.id.rv_latest_movies_textview, 15);
        sViewsWithIds.put(R.id.rv_latest_movies, 16);
        sViewsWithIds.put(R.id.rv_latest_series_textview, 17);
        sViewsWithIds.put(R.id.rv_latest_series, 18);
        sViewsWithIds.put(R.id.rv_movies_cats, 19);
        sViewsWithIds.put(R.id.rv_series_cats, 20);
        sViewsWithIds.put(R.id.topSeasonGuideline, 21);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.LinearLayout headerLayout;
    private final androidx.constraintlayout.widget.ConstraintLayout loadingOverlay;
    private final View.OnClickListener seriesClickListener;
    private final View.OnClickListener moviesClickListener;
    private final View.OnClickListener liveClickListener;
    private final View.OnClickListener archiveClickListener;
    private final View.OnClickListener settingsClickListener;
    private final View.OnClickListener headerClickListener;

    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 22 slots cover indices 0 to 21.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields; local field 0 is the loading state handled in onFieldChange
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.leanback.widget.HorizontalGridView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.leanback.widget.HorizontalGridView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (androidx.leanback.widget.HorizontalGridView) bindings[19]
            , (androidx.leanback.widget.HorizontalGridView) bindings[20]
            , (android.widget.TextClock) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            );
        // Clears the tags that these bound views carried in the layout.
        this.moviesMenu.setTag(null);
        this.settingsMenu.setTag(null);
        this.seriesMenu.setTag(null);
        this.liveMenu.setTag(null);
        this.archiveMenu.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout = (android.widget.LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.loadingOverlay = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.loadingOverlay.setTag(null);
        setRootTag(root);
        // Each number is a source id matched against the cases in onClick; for example, 6 ends in
        // onSeriesClicked and 1 in onProfileClicked.
        this.seriesClickListener = new ClickHandler(this, 6);
        this.moviesClickListener = new ClickHandler(this, 4);
        this.liveClickListener = new ClickHandler(this, 2);
        this.archiveClickListener = new ClickHandler(this, 5);
        this.settingsClickListener = new ClickHandler(this, 3);
        this.headerClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full invalidation bit and also lies inside the 0x7 mask, so the next pass
            // both reattaches listeners and refreshes the overlay.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 makes the next pass read the loading flag of the new view model and move the
            // listener registration onto it.
            dirtyFlags |= 0x2L;
        }
        // 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is whatever updateRegistration(0, ...) last registered in executeBindings,
        // here the loading flag.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(ObservableBoolean viewModelIsLoading, int fieldId) {
        // ObservableBoolean reports its changes with field id 0. Returning true makes the library
        // request a rebind, and that rebind sees bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A local copy keeps one view model for the whole call. With no view model, or with a
        // source id that has no case, the click does nothing.
        HomeViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            switch(sourceId) {
                case 6: {
                    viewModel.onSeriesClicked();
                    break;
                }
                case 4: {
                    viewModel.onMoviesClicked();
                    break;
                }
                case 2: {
                    viewModel.onLiveClicked();
                    break;
                }
                case 5: {
                    viewModel.onTvArchiveClicked();
                    break;
                }
                case 3: {
                    viewModel.onSettingsClicked();
                    break;
                }
                case 1: {
                    viewModel.onProfileClicked();
                    break;
                }
            }
        }
    }
    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a change arriving during the pass
        // sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only getIsLoading is needed, so the BaseViewModel type is enough.
        BaseViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelIsLoading = null;
        boolean isLoading = false;
        // This default is never applied: the overlay is written only under the same 0x7 test that
        // computes a real value.
        int loadingOverlayVisibility = View.VISIBLE;
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelIsLoading = viewModel.getIsLoading();
            }
            // observe the loading state so changes trigger a rebind
            updateRegistration(0, viewModelIsLoading);
            if (viewModelIsLoading != null) {
                isLoading = viewModelIsLoading.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if (isLoading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // For example, a view model whose flag is true shows the overlay; a false flag, or no
            // view model at all, gives GONE.
            loadingOverlayVisibility = isLoading ? View.VISIBLE : View.GONE;
        }
        // Only a full invalidation reattaches listeners. A new view model needs none because
        // onClick reads this.viewModel at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.moviesMenu.setOnClickListener(this.moviesClickListener);
            this.settingsMenu.setOnClickListener(this.settingsClickListener);
            this.seriesMenu.setOnClickListener(this.seriesClickListener);
            this.liveMenu.setOnClickListener(this.liveClickListener);
            this.archiveMenu.setOnClickListener(this.archiveClickListener);
            this.headerLayout.setOnClickListener(this.headerClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.loadingOverlay.setVisibility(loadingOverlayVisibility);
        }
    }
    /**
     * Every bit is set at first; the constructor's invalidateAll replaces this with 0x4.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
