/*
 * Gives typed access to the pass-info layout's divider, three text views and a constraint Barrier
 * under a ConstraintLayout root. bind looks the children up in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

public final class PassInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView passDescription;

  @NonNull
  public final TextView passRemaining;

  @NonNull
  public final TextView passRenewalDate;

  @NonNull
  public final Barrier remainingBarrier;

  private PassInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull TextView passDescription, @NonNull TextView passRemaining,
      @NonNull TextView passRenewalDate, @NonNull Barrier remainingBarrier) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.passDescription = passDescription;
    this.passRemaining = passRemaining;
    this.passRenewalDate = passRenewalDate;
    this.remainingBarrier = remainingBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing child can be reported by name.
    int id;
    // The lookup order is divider, description, remaining, renewal date, then barrier. If several
    // are missing, only the first in this order is reported.
    missingId: {
      id = R.id.dividerView;
      // The divider is taken as a plain View, so any view type with this id is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.passDescription;
      TextView passDescription = ViewBindings.findChildViewById(rootView, id);
      if (passDescription == null) {
        break missingId;
      }

      id = R.id.passRemaining;
      TextView passRemaining = ViewBindings.findChildViewById(rootView, id);
      if (passRemaining == null) {
        break missingId;
      }

      id = R.id.passRenewalDate;
      TextView passRenewalDate = ViewBindings.findChildViewById(rootView, id);
      if (passRenewalDate == null) {
        break missingId;
      }

      id = R.id.remainingBarrier;
      // A Barrier is itself a view in the layout, so it is found by id like the other children.
      Barrier remainingBarrier = ViewBindings.findChildViewById(rootView, id);
      if (remainingBarrier == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails on this cast.
      return new PassInfoBinding((ConstraintLayout) rootView, dividerView, passDescription,
          passRemaining, passRenewalDate, remainingBarrier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
