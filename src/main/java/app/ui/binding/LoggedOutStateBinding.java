/*
 * Gives typed access to a logged-out screen whose LinearLayout root holds a ComposeView and a
 * create-account Button. inflate builds the logged_out_state layout and passes it to bind. bind
 * looks up both children by id and returns a binding over them, or throws an exception naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

public final class LoggedOutStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final Button createAccount;

  private LoggedOutStateBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView, @NonNull Button createAccount) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.createAccount = createAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoggedOutStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false leaves the root unattached, so parent.addView below is
    // the one place it joins the parent, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.logged_out_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoggedOutStateBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the resource it was seeking, so a missing
    // createAccount yields a message naming that id.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.createAccount;
      Button createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      return new LoggedOutStateBinding((LinearLayout) rootView, composeView, createAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
