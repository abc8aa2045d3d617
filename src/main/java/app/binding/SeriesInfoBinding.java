/*
 * Holds the series info screen's views, from texts and images to buttons, lists, guidelines and
 * dividers, as final public fields, plus a protected slot for the series info view model. The
 * protected constructor takes already found views in one fixed order and stores each in its field;
 * SeriesInfoBindingImpl supplies them and writes data into some of them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.britetro.griffinplay.ui.series_info.SeriesInfoViewModel;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public abstract class SeriesInfoBinding extends ViewDataBinding {
    public final ImageView posterImage;
    /**
     * The guidelines, the two lists, the director, meta and episodes layouts, the image card and
     * the three dividers receive no data from SeriesInfoBindingImpl; they are exposed so other
     * code can reach them.
     */
    public final Guideline topGuideline;
    public final Guideline bottomGuideline;
    /**
     * These two buttons reach the view model's onPageDown and onPageUp through click indexes 4 and
     * 3 in SeriesInfoBindingImpl.
     */
    public final Button pageDownButton;
    public final Button pageUpButton;
    public final LinearLayout directorLayout;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final ConstraintLayout episodesLayout;
    public final ListView episodesList;
    public final Guideline imageBottomGuideline;
    public final ImageView backdropImage;
    public final LinearLayout metaLayout;
    public final Button favoriteButton;
    public final TextView titleText;
    /**
     * Unlike the other text fields, directorText is not written by SeriesInfoBindingImpl's bind
     * step.
     */
    public final TextView directorText;
    public final TextView genreText;
    public final TextView castText;
    public final TextView plotText;
    /**
     * Receives the details' rating string through BindingUtils.setRating in the bind step.
     */
    public final MaterialRatingBar ratingBar;
    public final TextView durationText;
    public final Button trailerButton;
    public final CardView movieImageCard;
    /**
     * Shown in place of the content layout while the loading flag is true.
     */
    public final ConstraintLayout loadingOverlay;
    public final ListView seasonsList;
    public final Guideline bottomsGuideline;
    public final Guideline endImageGuideline;
    public final Guideline topSeasonGuideline;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    /**
     * This is the bound view model. It is null until setViewModel runs. With no view model, the
     * texts and images are bound with null values and the loading flag reads false.
     */
    protected SeriesInfoViewModel viewModel;

    /**
     * Views are passed by position, and many parameters share a type such as Guideline, TextView
     * or Button, so a swapped argument still compiles while wiring the wrong view to a field.
     */
    protected SeriesInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView posterImage, Guideline topGuideline, Guideline bottomGuideline, Button pageDownButton, Button pageUpButton, LinearLayout directorLayout, Guideline startGuideline, Guideline endGuideline, ConstraintLayout episodesLayout, ListView episodesList, Guideline imageBottomGuideline, ImageView backdropImage, LinearLayout metaLayout, Button favoriteButton, TextView titleText, TextView directorText, TextView genreText, TextView castText, TextView plotText, MaterialRatingBar ratingBar, TextView durationText, Button trailerButton, CardView movieImageCard, ConstraintLayout loadingOverlay, ListView seasonsList, Guideline bottomsGuideline, Guideline endImageGuideline, Guideline topSeasonGuideline, View divider1, View divider2, View divider3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.posterImage = posterImage;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.pageDownButton = pageDownButton;
        this.pageUpButton = pageUpButton;
        this.directorLayout = directorLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.episodesLayout = episodesLayout;
        this.episodesList = episodesList;
        this.imageBottomGuideline = imageBottomGuideline;
        this.backdropImage = backdropImage;
        this.metaLayout = metaLayout;
        this.favoriteButton = favoriteButton;
        this.titleText = titleText;
        this.directorText = directorText;
        this.genreText = genreText;
        this.castText = castText;
        this.plotText = plotText;
        this.ratingBar = ratingBar;
        this.durationText = durationText;
        this.trailerButton = trailerButton;
        this.movieImageCard = movieImageCard;
        this.loadingOverlay = loadingOverlay;
        this.seasonsList = seasonsList;
        this.bottomsGuideline = bottomsGuideline;
        this.endImageGuideline = endImageGuideline;
        this.topSeasonGuideline = topSeasonGuideline;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
    }
}
