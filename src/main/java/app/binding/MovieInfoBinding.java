/*
 * Declares the typed view fields of the movie info screen, plus the protected view model that the
 * concrete subclass sets. These cover three buttons, texts, images, a rating bar, guidelines and
 * layouts. The only constructor hands the component, root and observable slot count to
 * ViewDataBinding, then stores each view argument in the field of the same name.
 * MovieInfoBindingImpl supplies the views by casting its slots in this parameter order, so the two
 * must change together.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.britetro.griffinplay.ui.movie_info.MovieInfoViewModel;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public abstract class MovieInfoBinding extends ViewDataBinding {
  /**
   * MovieInfoBindingImpl loads the first movie image here, or the cover when there are no images.
   */
  public final ImageView posterImage;

  public final Guideline topGuideline;

  public final ConstraintLayout detailsLayout;

  public final LinearLayout directorLayout;

  public final Guideline bottomGuideline;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  /**
   * MovieInfoBindingImpl loads the movie cover here.
   */
  public final ImageView backdropImage;

  public final LinearLayout metaLayout;

  /**
   * favoriteButton, playButton and trailerButton get ClickHandlers that call requestFavoriteClick,
   * requestPlay and requestTrailer.
   */
  public final Button favoriteButton;

  public final TextView titleText;

  public final TextView directorLineText;

  public final TextView genreText;

  public final TextView durationText;

  public final TextView plotText;

  /**
   * A MaterialRatingBar, which MovieInfoBindingImpl sets through BindingUtils.setRating from the
   * movie's rating string.
   */
  public final MaterialRatingBar ratingBar;

  public final TextView directorText;

  public final Button playButton;

  public final Button trailerButton;

  public final CardView posterCard;

  /**
   * Shown while isLoading is true, when the subclass's contentLayout is hidden, and hidden when it
   * is false.
   */
  public final ConstraintLayout loadingOverlay;

  public final Guideline endImageGuideline;

  public final Guideline imageBottomGuideline;

  public final View view2;

  public final View view3;

  public final View view4;

  /**
   * Null until setViewModel runs. It is read when binding and again on each click.
   */
  protected MovieInfoViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers.
   * MovieInfoBindingImpl passes 2: isLoading and movie.
   */
  protected MovieInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView posterImage, Guideline topGuideline, ConstraintLayout detailsLayout,
      LinearLayout directorLayout, Guideline bottomGuideline, Guideline startGuideline,
      Guideline endGuideline, ImageView backdropImage, LinearLayout metaLayout, Button favoriteButton,
      TextView titleText, TextView directorLineText, TextView genreText, TextView durationText,
      TextView plotText, MaterialRatingBar ratingBar, TextView directorText, Button playButton,
      Button trailerButton, CardView posterCard, ConstraintLayout loadingOverlay,
      Guideline endImageGuideline, Guideline imageBottomGuideline, View view2, View view3,
      View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.posterImage = posterImage;
    this.topGuideline = topGuideline;
    this.detailsLayout = detailsLayout;
    this.directorLayout = directorLayout;
    this.bottomGuideline = bottomGuideline;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.backdropImage = backdropImage;
    this.metaLayout = metaLayout;
    this.favoriteButton = favoriteButton;
    this.titleText = titleText;
    this.directorLineText = directorLineText;
    this.genreText = genreText;
    this.durationText = durationText;
    this.plotText = plotText;
    this.ratingBar = ratingBar;
    this.directorText = directorText;
    this.playButton = playButton;
    this.trailerButton = trailerButton;
    this.posterCard = posterCard;
    this.loadingOverlay = loadingOverlay;
    this.endImageGuideline = endImageGuideline;
    this.imageBottomGuideline = imageBottomGuideline;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }
}
