/*
 * Holds the views of a filter panel: four row layouts and four spinners, one pair each for live,
 * tv archive, series and movies. Every reference is final and is passed in once through the
 * constructor by a subclass that finds the views in the inflated layout. The view model field is
 * left for that subclass to fill.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import app.filter.FilterViewModel;

public abstract class FilterSpinnersBinding extends ViewDataBinding {
  public final LinearLayout liveRow;

  public final LinearLayout tvArchiveRow;

  public final LinearLayout seriesRow;

  public final LinearLayout moviesRow;

  public final Spinner liveSpinner;

  public final Spinner moviesSpinner;

  public final Spinner seriesSpinner;

  public final Spinner tvArchiveSpinner;

  /**
   * Not read in this class; the subclass only stores it and schedules no rebind.
   */
  protected FilterViewModel viewModel;

  protected FilterSpinnersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout liveRow, LinearLayout tvArchiveRow, LinearLayout seriesRow,
      LinearLayout moviesRow, Spinner liveSpinner, Spinner moviesSpinner, Spinner seriesSpinner,
      Spinner tvArchiveSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveRow = liveRow;
    this.tvArchiveRow = tvArchiveRow;
    this.seriesRow = seriesRow;
    this.moviesRow = moviesRow;
    this.liveSpinner = liveSpinner;
    this.moviesSpinner = moviesSpinner;
    this.seriesSpinner = seriesSpinner;
    this.tvArchiveSpinner = tvArchiveSpinner;
  }
}
