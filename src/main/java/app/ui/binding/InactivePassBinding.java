/*
 * Gives typed access to the two text views of an inactive-pass layout, whose root is a
 * FrameLayout. bind looks up each child and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

public final class InactivePassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView usage;

  private InactivePassBinding(@NonNull FrameLayout rootView, @NonNull TextView description,
      @NonNull TextView usage) {
    this.rootView = rootView;
    this.description = description;
    this.usage = usage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InactivePassBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing child can be reported by name.
    int id;
    // A break leaves this labeled block and skips the return. id still holds the id that failed,
    // and the code after the block turns it into a resource name.
    missingId: {
      id = R.id.inactivePassDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.inactivePassUsage;
      TextView usage = ViewBindings.findChildViewById(rootView, id);
      if (usage == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails on this cast.
      return new InactivePassBinding((FrameLayout) rootView, description, usage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
