package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.user.UserInfoViewModel;

/**
 * view references for the account details screen: active type, user code, creation and expiry
 * dates, trial flag and max connections, each with its row layout except user code, which shares
 * activeRow with active type; all final and set once in the constructor
 */
public abstract class UserInfoBinding extends ViewDataBinding {
  public final TextView activeType;

  public final LinearLayout activeRow;

  public final LinearLayout createDateRow;

  public final LinearLayout expireDateRow;

  public final LinearLayout trialRow;

  public final LinearLayout maxConnectionsRow;

  public final TextView createDateText;

  public final TextView expireDateText;

  public final TextView isTrialText;

  public final TextView maxConnectionsText;

  public final TextView userCodeText;

  /**
   * only stored; setting it refreshes no view
   */
  protected UserInfoViewModel viewModel;

  protected UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activeType, LinearLayout activeRow, LinearLayout createDateRow,
      LinearLayout expireDateRow, LinearLayout trialRow, LinearLayout maxConnectionsRow,
      TextView createDateText, TextView expireDateText, TextView isTrialText,
      TextView maxConnectionsText, TextView userCodeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeType = activeType;
    this.activeRow = activeRow;
    this.createDateRow = createDateRow;
    this.expireDateRow = expireDateRow;
    this.trialRow = trialRow;
    this.maxConnectionsRow = maxConnectionsRow;
    this.createDateText = createDateText;
    this.expireDateText = expireDateText;
    this.isTrialText = isTrialText;
    this.maxConnectionsText = maxConnectionsText;
    this.userCodeText = userCodeText;
  }
}
