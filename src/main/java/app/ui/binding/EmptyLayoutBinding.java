/*
 * Holds typed references to the five children of a LinearLayout empty state: an icon, a header, a
 * sub-header and two buttons. inflate creates the view detached, optionally adds it to parent, and
 * delegates to bind. bind resolves each child by id and fails at the first one absent, so a
 * returned instance has every field set. The object keeps no state beyond these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

/**
 * Callers reach the layout's root through getRoot and its children through the public final
 * fields, all non-null once bind has returned.
 */
public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button emptyActionButton;

  @NonNull
  public final TextView emptyHeader;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptySubHeader;

  @NonNull
  public final Button refreshButton;

  private EmptyLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button emptyActionButton, @NonNull TextView emptyHeader, @NonNull ImageView emptyIcon, @NonNull TextView emptySubHeader, @NonNull Button refreshButton) {
    this.rootView = rootView;
    this.emptyActionButton = emptyActionButton;
    this.emptyHeader = emptyHeader;
    this.emptyIcon = emptyIcon;
    this.emptySubHeader = emptySubHeader;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and calling addView separately sends both paths through
    // the same bind call. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each failure jumps out with id left at the missing child.
    // For example, if emptyIcon is absent, id holds R.id.emptyIcon at the break, so the exception
    // names that child and emptySubHeader is never looked up.
    missingId: {
      id = R.id.emptyActionButton;
      Button emptyActionButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButton == null) {
        break missingId;
      }

      id = R.id.emptyHeader;
      TextView emptyHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeader == null) {
        break missingId;
      }

      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.emptySubHeader;
      TextView emptySubHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptySubHeader == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      return new EmptyLayoutBinding((LinearLayout) rootView, emptyActionButton, emptyHeader, emptyIcon, emptySubHeader, refreshButton);
    }
    // getResourceName turns the int id into its readable resource name for the message. It runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
