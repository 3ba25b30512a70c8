/*
 * Binds the create-account layout, whose only tracked child is the included toolbar. The inflate
 * overloads create the views and pass them to bind, which finds the toolbar and wraps it in its
 * own binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.AppToolbarBinding;

import com.weldaza.bsma.R;

/** The view binding of activity_create_account: the create-account screen under its toolbar. */
public final class CreateAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarBinding toolbarLayout;

  private CreateAccountBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateAccountBinding bind(@NonNull View rootView) {
    int id = R.id.toolbarLayout;
    // If the toolbar is absent, bind throws with its resource name, so a binding is never built
    // without a toolbar.
    View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
    if (toolbarLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The included toolbar is bound separately, which gives callers its views through
    // toolbarLayout. The root must be a LinearLayout or the cast throws.
    return new CreateAccountBinding((LinearLayout) rootView, AppToolbarBinding.bind(toolbarLayout));
  }
}
