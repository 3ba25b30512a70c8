/*
 * Holds references to a booking-confirmation dialog's two buttons and its message text, plus two
 * bindable view-model slots. As an abstract ViewDataBinding, it leaves applying those models to a
 * concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.BookingConfirmedDialogViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;

public abstract class BookingConfirmedDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView messageText;

  @Bindable
  protected BookingConfirmedDialogViewModel mBookingConfirmedViewModel;

  @Bindable
  protected UserViewModel mUserViewModel;

  /**
   * Parameters arrive as cancel, message, confirm, which differs from the field order, so a
   * subclass must pass its views in exactly this sequence.
   */
  protected BookingConfirmedDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, TextView messageText, Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.messageText = messageText;
    this.confirmButton = confirmButton;
  }
}
