/*
 * Holds references to the home screen views: announcement and clock text, background and logo
 * images, five menu entries, the menu layout, the latest movies and series rows with their
 * captions, two category grids and a guideline. The subclass resolves each view from the layout
 * and passes them all once through the constructor. Because of that, a reordered parameter list
 * must be matched by the subclass casts. The view model field is filled by the subclass's
 * setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;

import com.britetro.griffinplay.ui.home.HomeViewModel;

public abstract class HomeBinding extends ViewDataBinding {
  public final TextView announcementText;

  public final ImageView backgroundImage;

  public final FrameLayout frameLayout;

  public final LinearLayout latestContentLayout;

  public final LinearLayout moviesMenu;

  public final LinearLayout settingsMenu;

  public final LinearLayout seriesMenu;

  public final LinearLayout liveMenu;

  public final LinearLayout archiveMenu;

  public final ImageView logoImage;

  public final LinearLayout menuLayout;

  public final HorizontalGridView rvLatestMovies;

  public final TextView rvLatestMoviesText;

  public final HorizontalGridView rvLatestSeries;

  public final TextView rvLatestSeriesText;

  public final HorizontalGridView rvMoviesCats;

  public final HorizontalGridView rvSeriesCats;

  public final TextClock timeText;

  public final Guideline topSeasonGuideline;

  /**
   * The subclass reads this at click time and when it rebinds the loading overlay.
   */
  protected HomeViewModel viewModel;

  protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView announcementText, ImageView backgroundImage, FrameLayout frameLayout,
      LinearLayout latestContentLayout, LinearLayout moviesMenu, LinearLayout settingsMenu,
      LinearLayout seriesMenu, LinearLayout liveMenu, LinearLayout archiveMenu, ImageView logoImage,
      LinearLayout menuLayout, HorizontalGridView rvLatestMovies, TextView rvLatestMoviesText,
      HorizontalGridView rvLatestSeries, TextView rvLatestSeriesText, HorizontalGridView rvMoviesCats,
      HorizontalGridView rvSeriesCats, TextClock timeText, Guideline topSeasonGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementText = announcementText;
    this.backgroundImage = backgroundImage;
    this.frameLayout = frameLayout;
    this.latestContentLayout = latestContentLayout;
    this.moviesMenu = moviesMenu;
    this.settingsMenu = settingsMenu;
    this.seriesMenu = seriesMenu;
    this.liveMenu = liveMenu;
    this.archiveMenu = archiveMenu;
    this.logoImage = logoImage;
    this.menuLayout = menuLayout;
    this.rvLatestMovies = rvLatestMovies;
    this.rvLatestMoviesText = rvLatestMoviesText;
    this.rvLatestSeries = rvLatestSeries;
    this.rvLatestSeriesText = rvLatestSeriesText;
    this.rvMoviesCats = rvMoviesCats;
    this.rvSeriesCats = rvSeriesCats;
    this.timeText = timeText;
    this.topSeasonGuideline = topSeasonGuideline;
  }
}
