/*
 * Binds the date picker dialog layout, whose root view is the DatePicker itself, so the binding
 * needs no child lookups and getRoot returns that picker.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.bsma.R;

/** The date picker dialog's view (dialog_date_picker): its DatePicker. */
public final class DialogDatePickerBinding implements ViewBinding {
  @NonNull
  public final DatePicker datePicker;

  private DialogDatePickerBinding(@NonNull DatePicker datePicker) {
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public DatePicker getRoot() {
    return datePicker;
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params; the cast throws if the layout's
    // root is not a DatePicker.
    View root = inflater.inflate(R.layout.dialog_date_picker, null, false);
    return new DialogDatePickerBinding((DatePicker) root);
  }
}
