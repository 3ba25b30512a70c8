/*
 * Gives typed access to one quick-picker row: a star CheckBox and title and subtitle text views
 * under a LinearLayout root. It can inflate the row or bind an existing view, as
 * QuickPickerDialogBinding does for its selected-location row. bind throws a NullPointerException
 * naming the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

public final class QuickPickerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox star;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private QuickPickerItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox star,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.star = star;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated detached and added by hand when asked, so the returned root is
    // the row itself. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_quick_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickPickerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing child can be reported by name.
    int id;
    // The lookup order is star, subtitle, then title. If several are missing, only the first of
    // these is reported.
    missingId: {
      id = R.id.pickerStar;
      CheckBox star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.pickerSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.pickerTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails on this cast.
      return new QuickPickerItemBinding((LinearLayout) rootView, star, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
