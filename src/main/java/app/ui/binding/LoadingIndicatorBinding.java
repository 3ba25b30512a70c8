/*
 * Gives typed access to a progress bar inside a layout whose root is a FrameLayout, which also
 * serves as the container field. bind fails with a NullPointerException naming loadingIcon if that
 * child is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

public final class LoadingIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingIcon;

  @NonNull
  public final FrameLayout container;

  private LoadingIndicatorBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingIcon,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingIndicatorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing child can be reported by name.
    int id;
    // One lookup is needed. If the progress bar is absent, the break sends control to the error
    // code with id still set to loadingIcon.
    missingId: {
      id = R.id.loadingIcon;
      ProgressBar loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      // The container is the root itself and is never looked up, so it cannot be reported missing.
      FrameLayout container = (FrameLayout) rootView;

      return new LoadingIndicatorBinding((FrameLayout) rootView, loadingIcon, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
