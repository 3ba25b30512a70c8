/*
 * Gives typed access to the four child views of a profile header under a LinearLayout root.
 * inflate builds the profile_header layout detached, adds it to the parent only on request, and
 * passes the root to bind. bind resolves the children in the order classCount, headerDivider,
 * profilePhoto, userFullName and throws at the first one that is missing.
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

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classCount;

  /**
   * Declared as a plain View, so the lookup accepts any view type under headerDivider and cannot
   * fail with a ClassCastException.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final TextView userFullName;

  private ProfileHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView classCount, @NonNull View headerDivider, @NonNull ImageView profilePhoto, @NonNull TextView userFullName) {
    this.rootView = rootView;
    this.classCount = classCount;
    this.headerDivider = headerDivider;
    this.profilePhoto = profilePhoto;
    this.userFullName = userFullName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup. With classCount and headerDivider present but
    // profilePhoto absent, id is R.id.profilePhoto and userFullName is never searched.
    missingId: {
      id = R.id.classCount;
      TextView classCount = ViewBindings.findChildViewById(rootView, id);
      if (classCount == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.profilePhoto;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.userFullName;
      TextView userFullName = ViewBindings.findChildViewById(rootView, id);
      if (userFullName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. The binding holds the root and the four
      // children for as long as it is kept.
      return new ProfileHeaderBinding((LinearLayout) rootView, classCount, headerDivider, profilePhoto, userFullName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
