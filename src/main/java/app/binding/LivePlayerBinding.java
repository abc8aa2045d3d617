/*
 * Declares the typed view fields of the live player screen, plus the protected view model that the
 * concrete subclass sets and reads. The single constructor passes the binding component, root and
 * observable slot count to ViewDataBinding, then stores each view argument in its field. The
 * argument order is a contract: LivePlayerBindingImpl casts its slots in exactly this order, so
 * adding or moving a parameter means changing those casts too.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.britetro.griffinplay.ui.live.ChannelListViewModel;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Holds one final reference per view of the live player layout, fixed once in the constructor. The
 * subclass fills each slot with the mapped view of the same name.
 */
public abstract class LivePlayerBinding extends ViewDataBinding {
  public final Button backButton;

  public final Button favoriteButton;

  public final Button nextButton;

  public final Button previousButton;

  public final Button menuButton;

  public final ConstraintLayout channelDetailsLayout;

  public final TextView channelNumberText;

  public final TextView channelNameText;

  public final TextView channelGroupText;

  public final TextView channelResolutionText;

  /**
   * This is the AppCompat SearchView, not the framework widget.
   */
  public final SearchView channelSearchView;

  public final TextView inputKeyText;

  public final TextView epgNowText;

  public final TextView epgNowTitleText;

  public final TextView epgNextText;

  public final TextView epgNextTitleText;

  public final ImageView channelImage;

  public final ConstraintLayout menuLayout;

  /**
   * Two video surfaces are held side by side: an ExoPlayer PlayerView here and a libVLC
   * VLCVideoLayout in videoLayout.
   */
  public final PlayerView playerView;

  /**
   * This is the only view whose visibility LivePlayerBindingImpl sets, and it follows
   * viewModel.showContent.
   */
  public final ConstraintLayout channelOverlay;

  /**
   * Filled from the slot mapped to the rv_packages id, while channelList comes from rv_channels.
   * Both are typed ListView.
   */
  public final ListView packageList;

  public final ListView channelList;

  public final TextClock timeClock;

  public final ConstraintLayout toolsLayout;

  public final Button inputKeyButton;

  public final VLCVideoLayout videoLayout;

  public final View view5;

  /**
   * Null until setViewModel runs. The subclass reads it both when binding and when a button is
   * clicked, so it may change between the two.
   */
  protected ChannelListViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots. LivePlayerBindingImpl passes 1, for
   * showContent.
   */
  protected LivePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, Button favoriteButton, Button nextButton, Button previousButton,
      Button menuButton, ConstraintLayout channelDetailsLayout, TextView channelNumberText,
      TextView channelNameText, TextView channelGroupText, TextView channelResolutionText,
      SearchView channelSearchView, TextView inputKeyText, TextView epgNowText,
      TextView epgNowTitleText, TextView epgNextText, TextView epgNextTitleText, ImageView channelImage,
      ConstraintLayout menuLayout, PlayerView playerView, ConstraintLayout channelOverlay,
      ListView packageList, ListView channelList, TextClock timeClock,
      ConstraintLayout toolsLayout, Button inputKeyButton, VLCVideoLayout videoLayout,
      View view5) {
    // The base records the component, root and slot count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.favoriteButton = favoriteButton;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.menuButton = menuButton;
    this.channelDetailsLayout = channelDetailsLayout;
    this.channelNumberText = channelNumberText;
    this.channelNameText = channelNameText;
    this.channelGroupText = channelGroupText;
    this.channelResolutionText = channelResolutionText;
    this.channelSearchView = channelSearchView;
    this.inputKeyText = inputKeyText;
    this.epgNowText = epgNowText;
    this.epgNowTitleText = epgNowTitleText;
    this.epgNextText = epgNextText;
    this.epgNextTitleText = epgNextTitleText;
    this.channelImage = channelImage;
    this.menuLayout = menuLayout;
    this.playerView = playerView;
    this.channelOverlay = channelOverlay;
    this.packageList = packageList;
    this.channelList = channelList;
    this.timeClock = timeClock;
    this.toolsLayout = toolsLayout;
    this.inputKeyButton = inputKeyButton;
    this.videoLayout = videoLayout;
    this.view5 = view5;
  }
}
