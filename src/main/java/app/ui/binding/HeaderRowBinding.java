/*
 * Wraps a LinearLayout row holding a text view and a right-side image view. inflate creates the
 * row detached, optionally adds it to parent, then calls bind. bind resolves both children and
 * throws with the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

/** The view binding of profile_schedule_header_row: a section header row of the profile schedule. */
public final class HeaderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final ImageView rightIcon;

  private HeaderRowBinding(@NonNull LinearLayout rootView, @NonNull TextView text1, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.text1 = text1;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the row gets the parent's layout params. Only
    // attachToParent true adds it, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_schedule_header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup uses the platform id android.R.id.text1 rather than an app id, so the layout
      // must give its TextView that framework id.
      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new HeaderRowBinding((LinearLayout) rootView, text1, rightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
