package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import model.MovieDetails;
import utils.BindingUtils;

import com.britetro.griffinplay.ui.movie_info.MovieInfoViewModel;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Concrete binding for the movie info screen. It fills texts, images and rating from
 * viewModel.movie, and toggles the content layout and the loading overlay from
 * viewModel.isLoading.
 */
public class MovieInfoBindingImpl extends MovieInfoBinding implements ClickHandler.ClickCallback {

    /**
     * Maps layout ids to slots 14–27. Slots 0–13 are not listed; the constructor casts them, with
     * slot 0 as the root and slot 2 as contentLayout.
     */
    private static final SparseIntArray MOVIE_IDS = new SparseIntArray();

    static {
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.movie_image_card, 14);
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.buttonsLayout, 15);
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.directorLayout, 16);
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.md_movie_director, 17);
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.linearLayout3, 18);
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.view4, 19);
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.view2, 20);
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.view3, 21);
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.endImageGuideline, 22);
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.imageBottomGuideline, 23);
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.topGuideline, 24);
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.bottomGuideline, 25);
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.startGuideline, 26);
        MOVIE_IDS.put(com.britetro.griffinplay.R.id.endGuideline, 27);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final ConstraintLayout contentLayout;
    // listeners
     private final View.OnClickListener favoriteClickListener;
     private final View.OnClickListener playClickListener;
     private final View.OnClickListener trailerClickListener;
    // dirty flag
    private  long dirtyFlags = -1L;

    public MovieInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 28 slots, indices 0–27.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, MOVIE_IDS));
    }
    private MovieInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 is isLoading and 1 is the movie field.
        super(bindingComponent, root, 2
            , (ImageView) bindings[1]
            , (Guideline) bindings[25]
            , (ConstraintLayout) bindings[15]
            , (LinearLayout) bindings[16]
            , (Guideline) bindings[27]
            , (Guideline) bindings[22]
            , (Guideline) bindings[23]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[18]
            , (Button) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[17]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[12]
            , (MaterialRatingBar) bindings[10]
            , (TextView) bindings[7]
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (CardView) bindings[14]
            , (ConstraintLayout) bindings[13]
            , (Guideline) bindings[26]
            , (Guideline) bindings[24]
            , (View) bindings[20]
            , (View) bindings[21]
            , (View) bindings[19]
            );
        this.posterImage.setTag(null);
        this.backdropImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Held here rather than in the base. executeBindings gives it the opposite visibility of
        // loadingOverlay.
        this.contentLayout = (ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.favoriteButton.setTag(null);
        this.titleText.setTag(null);
        this.genreText.setTag(null);
        this.durationText.setTag(null);
        this.plotText.setTag(null);
        this.ratingBar.setTag(null);
        this.directorText.setTag(null);
        this.playButton.setTag(null);
        this.trailerButton.setTag(null);
        this.loadingOverlay.setTag(null);
        setRootTag(root);
        // listeners
        this.favoriteClickListener = new ClickHandler(this, 3);
        this.playClickListener = new ClickHandler(this, 2);
        this.trailerClickListener = new ClickHandler(this, 1);
        // Sets 0x8, so the first pass runs both groups and attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 forces every group. Bit 0x1 is isLoading, 0x2 is the movie field and 0x4
            // is a new view model.
            dirtyFlags = 8L;
        }

        // Schedules executeBindings, which then runs every group.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds isLoading and slot 1 the movie field, as registered in executeBindings. Any
        // other id reports no change.
        switch(localFieldId) {
        case 0 :
            return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
        case 1 :
            // The unchecked cast holds because only the ObservableField from getObservableMovie is
            // ever registered in slot 1.
            return onChangeMovie((ObservableField<MovieDetails>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(ObservableBoolean viewModelIsLoading, int fieldId) {
        // A fieldId of 0 means the whole value changed. Only then are the loading visibilities
        // marked dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMovie(ObservableField<MovieDetails> viewModelMovie, int fieldId) {
        // Follows the same rule as isLoading, but sets 0x2, which dirties only the movie group.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model. Other ids return false, so the caller knows it was not
        // handled.
        if (1 == variableId) {
            setViewModel((MovieInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MovieInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // A new view model dirties both groups, because its isLoading and movie must be
            // fetched and registered again.
            dirtyFlags |= 0x4L;
        }
        // Tells property observers that variable 1 changed, and requestRebind below schedules the
        // pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and then cleared under the lock, so changes made while bindings
            // run set bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MovieInfoViewModel viewModel = this.mViewModel;
        // These defaults only matter where a group is skipped. Each value written to a view is
        // recomputed in the group that guards that write.
        int contentVisibility = 0;
        int loadingOverlayVisibility = 0;
        ObservableBoolean viewModelIsLoading = null;
        boolean isLoading = false;
        ObservableField<MovieDetails> viewModelMovie = null;
        MovieDetails movie = null;
        List<String> movieImages = null;
        String movieTitle = null;
        String movieDirector = null;
        String movieDuration = null;
        String moviePlot = null;
        String movieCover = null;
        String movieRating = null;
        String movieGenre = null;
        boolean movieImagesNotEmpty = false;

        // 0xf covers every bit that can be pending, so with none set nothing below is recomputed.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is isLoading (0x1), a new view model (0x4) or a full invalidate (0x8). For
            // example, a movie change alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.getIsLoading();
                }
                // Re-points slot 0 at the current model's flag. With null, the slot is left empty
                // and the old flag stops triggering rebinds.
                updateRegistration(0, viewModelIsLoading);

                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    isLoading = viewModelIsLoading.get();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(isLoading) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

                // read viewModel.isLoading.get() ? View.GONE : View.VISIBLE
                contentVisibility = ((isLoading) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                loadingOverlayVisibility = ((isLoading) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xe means the movie field changed (0x2), a new view model was set (0x4) or a full
            // invalidate happened (0x8). An isLoading change alone (0x1) skips this group.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.movie
                    viewModelMovie = viewModel.getObservableMovie();
                }
                // Re-points slot 1 the same way, so a later set() on the current model's movie
                // field marks 0x2.
                updateRegistration(1, viewModelMovie);

                if (viewModelMovie != null) {
                    // read viewModel.movie.get()
                    movie = viewModelMovie.get();
                }
                // With no movie every string stays null, so the texts are set to null and the
                // images get null URLs.
                if (movie != null) {
                    movieImages = movie.getImages();
                    movieTitle = movie.getTitle();
                    movieDirector = movie.getDirector();
                    movieDuration = movie.getDuration();
                    moviePlot = movie.getPlot();
                    movieCover = movie.getCover();
                    movieRating = movie.getRating();
                    movieGenre = movie.getGenre();
                }

                // read movie.images.size() > 0
                movieImagesNotEmpty = ((movieImages != null) ? (movieImages.size()) : (0)) > 0;
                // 0x200 marks a non-empty image list and 0x100 an empty one. The line after the
                // block reads 0x200 to decide whether images.get(0) is reached.
                if((dirtyFlags & 0xeL) != 0) {
                    if(movieImagesNotEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        // read movie.images.get(0)
        String movieImagesFirst = ((dirtyFlags & 0x200L) != 0 && movieImages != null) ? movieImages.get(0) : null;
        // the poster shows the first image when there is one, the cover otherwise
        String posterImageUrl = ((dirtyFlags & 0xeL) != 0) ? ((movieImagesNotEmpty) ? (movieImagesFirst) : (movieCover)) : null;
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: images ["a", "b"] with cover "c" give poster "a" and backdrop "c", while
            // empty or null images give "c" to both. Every write here sits under 0xe, so an
            // isLoading change leaves them as they are.
            BindingUtils.loadImage(this.posterImage, posterImageUrl);
            BindingUtils.loadImage(this.backdropImage, movieCover);
            TextViewBindingAdapter.setText(this.titleText, movieTitle);
            TextViewBindingAdapter.setText(this.genreText, movieGenre);
            TextViewBindingAdapter.setText(this.durationText, movieDuration);
            TextViewBindingAdapter.setText(this.plotText, moviePlot);
            // The rating is handed over as the raw string from MovieDetails.
            BindingUtils.setRating(this.ratingBar, movieRating);
            TextViewBindingAdapter.setText(this.directorText, movieDirector);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The two layouts are inverses. When isLoading is true, contentLayout is GONE and
            // loadingOverlay is VISIBLE, and the reverse when it is false.
            this.contentLayout.setVisibility(contentVisibility);
            this.loadingOverlay.setVisibility(loadingOverlayVisibility);
        }
        // Only a full invalidate attaches listeners. onClick reads mViewModel when a button is
        // pressed, so a new view model needs no re-attaching.
        if ((dirtyFlags & 0x8L) != 0) {

            this.favoriteButton.setOnClickListener(this.favoriteClickListener);
            this.playButton.setOnClickListener(this.playClickListener);
            this.trailerButton.setOnClickListener(this.trailerClickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MovieInfoViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);



        // sourceId is the ClickHandler id given in the constructor. With no view model each case
        // does nothing, and an unknown id is ignored.
        switch(sourceId) {
            case 1: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.requestTrailer();
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.requestPlay();
                }
                break;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.requestFavoriteClick();
                }
                break;
            }
        }
    }
}
