/*
 * Gives typed access to the eight child views of a payment method row under a LinearLayout root.
 * No inflate method is offered, so a caller inflates the row itself and passes its root to bind.
 * bind looks up each child by id in declaration order and builds the binding only when every
 * lookup succeeds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

/** The view binding of fragment_profile_wallet_payment_method_row: a card or gift card of the wallet, with its delete button. */
public final class PaymentMethodRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardDescription;

  /**
   * Typed as a plain View, so any kind of view carrying the cardNumberDivider id satisfies the
   * lookup.
   */
  @NonNull
  public final View cardNumberDivider;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView cardSecondaryInfo;

  @NonNull
  public final TextView cardExpiration;

  @NonNull
  public final TextView giftCardBalance;

  @NonNull
  public final ImageView trashCanImage;

  private PaymentMethodRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardImage, @NonNull TextView cardDescription, @NonNull View cardNumberDivider, @NonNull TextView cardNumber, @NonNull TextView cardSecondaryInfo, @NonNull TextView cardExpiration, @NonNull TextView giftCardBalance, @NonNull ImageView trashCanImage) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardDescription = cardDescription;
    this.cardNumberDivider = cardNumberDivider;
    this.cardNumber = cardNumber;
    this.cardSecondaryInfo = cardSecondaryInfo;
    this.cardExpiration = cardExpiration;
    this.giftCardBalance = giftCardBalance;
    this.trashCanImage = trashCanImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that was
    // missing. For example, if the first six lookups succeed and giftCardBalance is absent, the
    // seventh step breaks, the message ends with the resource name of R.id.giftCardBalance, and
    // trashCanImage is never looked up.
    missingId: {
      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardDescription;
      TextView cardDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardDescription == null) {
        break missingId;
      }

      id = R.id.cardNumberDivider;
      View cardNumberDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberDivider == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.cardSecondaryInfo;
      TextView cardSecondaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardSecondaryInfo == null) {
        break missingId;
      }

      id = R.id.cardExpiration;
      TextView cardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (cardExpiration == null) {
        break missingId;
      }

      id = R.id.giftCardBalance;
      TextView giftCardBalance = ViewBindings.findChildViewById(rootView, id);
      if (giftCardBalance == null) {
        break missingId;
      }

      id = R.id.trashCanImage;
      ImageView trashCanImage = ViewBindings.findChildViewById(rootView, id);
      if (trashCanImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException, after all
      // eight lookups have already run.
      return new PaymentMethodRowBinding((LinearLayout) rootView, cardImage, cardDescription, cardNumberDivider, cardNumber, cardSecondaryInfo, cardExpiration, giftCardBalance, trashCanImage);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
