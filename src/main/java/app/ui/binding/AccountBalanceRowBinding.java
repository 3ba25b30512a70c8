/*
 * Binds the wallet's balance row by looking up its location name and balance text views once and
 * keeping them as fields. The static bind is the only way to build one, since the constructor is
 * private. It throws when either child is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

/** The view binding of fragment_profile_wallet_account_balance_row: the wallet's account balance row. */
public final class AccountBalanceRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountLocationName;

  @NonNull
  public final TextView accountBalance;

  private AccountBalanceRowBinding(@NonNull LinearLayout rootView, @NonNull TextView accountLocationName, @NonNull TextView accountBalance) {
    this.rootView = rootView;
    this.accountLocationName = accountLocationName;
    this.accountBalance = accountBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBalanceRowBinding bind(@NonNull View rootView) {
    int id;
    // This labeled block lets each failed lookup break out with id still holding the missing
    // view's id, so a single throw after the block reports it.
    missingId: {
      id = R.id.accountLocationName;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id.
      TextView accountLocationName = ViewBindings.findChildViewById(rootView, id);
      if (accountLocationName == null) {
        break missingId;
      }

      id = R.id.accountBalance;
      TextView accountBalance = ViewBindings.findChildViewById(rootView, id);
      if (accountBalance == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new AccountBalanceRowBinding((LinearLayout) rootView, accountLocationName, accountBalance);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
