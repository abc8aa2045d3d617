/*
 * Binds a SeriesInfoViewModel to the series details layout: a loading flag swaps a loading overlay
 * with the content, an observable series response fills the title, genre, cast, plot, duration,
 * rating and two images, and four buttons forward clicks to the view model. Both observables are
 * watched through registration slots 0 and 1, whose change callbacks set dirty bits and ask for a
 * rebind. executeBindings takes the bits, re-reads the view model and updates only the view groups
 * whose bits are set, so a loading change leaves the texts and images as they were.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.ui.series_info.SeriesInfoViewModel;

import java.util.List;

import callback.ClickHandler;
import model.SeriesInfo;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import utils.BindingUtils;

public class SeriesInfoBindingImpl extends SeriesInfoBinding implements ClickHandler.ClickCallback {

    /**
     * Layout ids of views looked up by id, mapped to bindings slots 15 to 32; the lower slots hold
     * the tagged views.
     */
    private static final SparseIntArray VIEW_IDS;

    private final ConstraintLayout rootLayout;
    private final ConstraintLayout contentLayout;
    private final View.OnClickListener pageDownClickListener;
    private final View.OnClickListener trailerClickListener;
    private final View.OnClickListener favoriteClickListener;
    private final View.OnClickListener pageUpClickListener;
    /**
     * Bit 1 means the loading flag changed, bit 2 means the details field changed, bit 4 means
     * setViewModel ran, and bit 8 means a full bind that attaches the listeners. Bits 16 and up
     * are only set on the local copy during a bind.
     */
    private long dirtyFlags = -1L;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.movie_image_card, 15);
        VIEW_IDS.put(R.id.directorLayout, 16);
        VIEW_IDS.put(R.id.md_movie_director, 17);
        VIEW_IDS.put(R.id.episodes, 18);
        VIEW_IDS.put(R.id.seasons_list, 19);
        VIEW_IDS.put(R.id.episodes_list, 20);
        VIEW_IDS.put(R.id.bottonsGuideline, 21);
        VIEW_IDS.put(R.id.linearLayout3, 22);
        VIEW_IDS.put(R.id.view4, 23);
        VIEW_IDS.put(R.id.view2, 24);
        VIEW_IDS.put(R.id.view3, 25);
        VIEW_IDS.put(R.id.endImageGuideline, 26);
        VIEW_IDS.put(R.id.topSeasonGuideline, 27);
        VIEW_IDS.put(R.id.imageBottomGuideline, 28);
        VIEW_IDS.put(R.id.topGuideline, 29);
        VIEW_IDS.put(R.id.bottomGuideline, 30);
        VIEW_IDS.put(R.id.startGuideline, 31);
        VIEW_IDS.put(R.id.endGuideline, 32);
    }

    public SeriesInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 33-slot array, one slot for each index from 0 to 32 that the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, null, VIEW_IDS));
    }

    private SeriesInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 gives two observable slots: 0 for the loading flag and 1 for the series info
        // field.
        super(bindingComponent, root, 2,
                (ImageView) bindings[1],
                (Guideline) bindings[30],
                (Guideline) bindings[21],
                (Button) bindings[8],
                (Button) bindings[7],
                (LinearLayout) bindings[16],
                (Guideline) bindings[32],
                (Guideline) bindings[26],
                (ConstraintLayout) bindings[18],
                (ListView) bindings[20],
                (Guideline) bindings[28],
                (ImageView) bindings[3],
                (LinearLayout) bindings[22],
                (Button) bindings[4],
                (TextView) bindings[12],
                (TextView) bindings[17],
                (TextView) bindings[10],
                (TextView) bindings[9],
                (TextView) bindings[13],
                (MaterialRatingBar) bindings[11],
                (TextView) bindings[6],
                (Button) bindings[5],
                (CardView) bindings[15],
                (ConstraintLayout) bindings[14],
                (ListView) bindings[19],
                (Guideline) bindings[31],
                (Guideline) bindings[29],
                (Guideline) bindings[27],
                (View) bindings[24],
                (View) bindings[25],
                (View) bindings[23]);
        posterImage.setTag(null);
        pageDownButton.setTag(null);
        pageUpButton.setTag(null);
        backdropImage.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        contentLayout = (ConstraintLayout) bindings[2];
        contentLayout.setTag(null);
        favoriteButton.setTag(null);
        titleText.setTag(null);
        genreText.setTag(null);
        castText.setTag(null);
        plotText.setTag(null);
        ratingBar.setTag(null);
        durationText.setTag(null);
        trailerButton.setTag(null);
        loadingOverlay.setTag(null);
        setRootTag(root);
        // Each listener carries the index that onClick switches on: 1 favorite, 2 trailer, 3 page
        // up, 4 page down.
        pageDownClickListener = new ClickHandler(this, 4);
        trailerClickListener = new ClickHandler(this, 2);
        favoriteClickListener = new ClickHandler(this, 1);
        pageUpClickListener = new ClickHandler(this, 3);
        // Leaves only bit 8 set, so the first bind fills the texts and images, sets the
        // visibilities and attaches the four listeners.
        invalidateAll();
    }

    private boolean onChangeSeriesInfoIsLoading(ObservableBoolean isLoadingField, int fieldId) {
        // Field id 0 stands for a whole-value change; only it sets bit 1, and returning true tells
        // the base class to rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSeriesInfoDetails(ObservableField<response.SeriesInfo> seriesInfoField, int fieldId) {
        // Same rule as the loading handler, but bit 2 makes executeBindings refresh the texts and
        // images without touching visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeSeriesInfoIsLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSeriesInfoDetails((ObservableField<response.SeriesInfo>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only variable id 1 is accepted; any other id returns false without storing anything.
        if (1 == variableId) {
            setViewModel((SeriesInfoViewModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, because bit 8 alone passes the 13, 14 and 8 masks in
            // executeBindings, so pending bits would add nothing.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    public void setViewModel(SeriesInfoViewModel viewModel) {
        // Stored before bit 4 is set so the rebind reads it; passing null writes null texts and
        // shows the content with the overlay hidden.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags_local;
        // Reading and zeroing under the lock lets a change that arrives during the bind set new
        // bits and schedule a later pass instead of being dropped.
        synchronized (this) {
            dirtyFlags_local = dirtyFlags;
            dirtyFlags = 0L;
        }
        List<String> backdropPaths = null;
        String backdropPathFromList = null;
        String title = null;
        String plot = null;
        String cover = null;
        String duration = null;
        String genre = null;
        String cast = null;
        String rating = null;
        SeriesInfoViewModel viewModel = this.viewModel;
        response.SeriesInfo seriesInfoResponse = null;
        ObservableField<response.SeriesInfo> seriesInfoField = null;
        int loadingOverlayVisibility = 0;
        int contentVisibility = 0;
        // Mask 13 is bits 1, 4 and 8: a loading change, a new view model or a full bind. With bit
        // 2 alone, 2 & 13 = 0, so visibility is left as it was.
        if ((dirtyFlags_local & 13L) != 0) {
            ObservableBoolean isLoadingField = null;
            if (viewModel != null) {
                isLoadingField = viewModel.getIsLoading();
            }
            // Points slot 0 at the current view model's flag, so an old view model's flag no
            // longer triggers rebinds here.
            updateRegistration(0, isLoadingField);
            boolean isLoading = false;
            if (isLoadingField != null) {
                isLoading = isLoadingField.get();
            }
            if ((dirtyFlags_local & 13L) != 0) {
                if (isLoading) {
                    dirtyFlags_local |= 32L;
                    dirtyFlags_local |= 128L;
                } else {
                    dirtyFlags_local |= 16L;
                    dirtyFlags_local |= 64L;
                }
            }
            // While loading, loadingOverlay is VISIBLE and contentLayout is GONE; otherwise the
            // reverse.
            loadingOverlayVisibility = isLoading ? View.VISIBLE : View.GONE;
            contentVisibility = isLoading ? View.GONE : View.VISIBLE;
        }
        // Mask 14 is bits 2, 4 and 8; a loading-only change gives 1 & 14 = 0 and skips the field
        // lookup, the image loads and the text writes.
        long dirtyFlagsPart2 = dirtyFlags_local & 14L;
        boolean hasBackdropPaths = false;
        if (dirtyFlagsPart2 != 0) {
            if (viewModel != null) {
                seriesInfoField = viewModel.getSeriesInfo();
            }
            // Slot 1 follows the ObservableField itself, so setting a new response into it fires
            // onChangeSeriesInfoDetails.
            updateRegistration(1, seriesInfoField);

            if (seriesInfoField != null) {
                seriesInfoResponse = seriesInfoField.get();
            }
            SeriesInfo details = null;
            if (seriesInfoResponse != null) {
                details = seriesInfoResponse.getDetails();
            }

            // With no response or no details, the strings and the backdrop list stay null and the
            // text views are given null instead of keeping old text.
            if (details != null) {
                genre = details.getGenre();
                cast = details.getCast();
                backdropPaths = details.getBackdropPaths();
                title = details.getTitle();
                duration = details.getDuration();
                cover = details.getCover();
                plot = details.getPlot();
                rating = details.getRating();
            }

            // A null or empty list counts as no backdrop; an empty list gives false, and the
            // poster falls back to the cover.
            hasBackdropPaths = (backdropPaths != null) ? backdropPaths.size() > 0 : false;
            if (dirtyFlagsPart2 != 0) {
                if (hasBackdropPaths) {
                    dirtyFlags_local |= 512L;
                } else {
                    dirtyFlags_local |= 256L;
                }
            }
        }

        String posterPath = null;
        // Bit 512 is set only when the list has an entry, which keeps get(0) off an empty list.
        if ((dirtyFlags_local & 512L) != 0) {
            if (backdropPaths != null) {
                backdropPathFromList = backdropPaths.get(0);
            }
        }

        long dirtyFlagsPart3 = dirtyFlags_local & 14L;
        if (dirtyFlagsPart3 != 0) {
            // the first backdrop path is preferred; the cover is the fallback
            if (hasBackdropPaths) {
                posterPath = backdropPathFromList;
            } else {
                posterPath = cover;
            }
        }

        if (dirtyFlagsPart3 != 0) {
            // posterImage gets the chosen path and backdropImage the cover: backdrop paths
            // ["a.jpg", "b.jpg"] with cover "c.jpg" load "a.jpg" and "c.jpg"; with an empty list
            // both load "c.jpg".
            BindingUtils.loadImage(this.posterImage, posterPath);
            BindingUtils.loadImage(this.backdropImage, cover);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.genreText, genre);
            TextViewBindingAdapter.setText(this.castText, cast);
            TextViewBindingAdapter.setText(this.plotText, plot);
            BindingUtils.setRating(this.ratingBar, rating);
            TextViewBindingAdapter.setText(this.durationText, duration);
        }
        // Bit 8 comes only from invalidateAll, so listeners are set on full binds and left alone
        // on data changes.
        if ((dirtyFlags_local & 8L) != 0) {
            this.pageDownButton.setOnClickListener(pageDownClickListener);
            this.pageUpButton.setOnClickListener(pageUpClickListener);
            this.favoriteButton.setOnClickListener(favoriteClickListener);
            this.trailerButton.setOnClickListener(trailerClickListener);
        }
        // Uses the same mask as the computation at the top, so the zero defaults are never written
        // to the views.
        if ((dirtyFlags_local & 13L) != 0) {
            this.contentLayout.setVisibility(contentVisibility);
            this.loadingOverlay.setVisibility(loadingOverlayVisibility);
        }
    }

    @Override
    public final void onClick(int index, View view) {
        SeriesInfoViewModel viewModel;
        // Indexes match the ClickHandler instances from the constructor; each case reads the view
        // model afresh and ignores the click while it is null.
        switch (index) {
            case 1:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onToggleFavorite();
                }
                break;
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPlayTrailer();
                }
                break;
            case 3:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPageUp();
                }
                break;
            case 4:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPageDown();
                }
                break;
        }
    }
}
