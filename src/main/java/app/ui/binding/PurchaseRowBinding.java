/*
 * Gives typed access to the name, date and price text views of a purchase row under a LinearLayout
 * root. There is no inflate method, so a caller inflates the row and passes its root to bind. bind
 * finds the three children in that order and throws if any is absent, naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

/** The view binding of fragment_profile_wallet_purchase: a purchase of the wallet's purchase history. */
public final class PurchaseRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView purchaseName;

  @NonNull
  public final TextView purchaseDate;

  @NonNull
  public final TextView purchasePrice;

  private PurchaseRowBinding(@NonNull LinearLayout rootView, @NonNull TextView purchaseName, @NonNull TextView purchaseDate, @NonNull TextView purchasePrice) {
    this.rootView = rootView;
    this.purchaseName = purchaseName;
    this.purchaseDate = purchaseDate;
    this.purchasePrice = purchasePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseRowBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, a row lacking purchaseDate stops at the second
    // step and reports R.id.purchaseDate, leaving purchasePrice unchecked.
    missingId: {
      id = R.id.purchaseName;
      TextView purchaseName = ViewBindings.findChildViewById(rootView, id);
      if (purchaseName == null) {
        break missingId;
      }

      id = R.id.purchaseDate;
      TextView purchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDate == null) {
        break missingId;
      }

      id = R.id.purchasePrice;
      TextView purchasePrice = ViewBindings.findChildViewById(rootView, id);
      if (purchasePrice == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException.
      return new PurchaseRowBinding((LinearLayout) rootView, purchaseName, purchaseDate, purchasePrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
