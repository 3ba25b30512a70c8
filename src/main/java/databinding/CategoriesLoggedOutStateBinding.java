/*
 * Binds the signed-out layout's header, compose area and create-account button, with the root
 * LinearLayout itself exposed as loggedOutState. bind checks the three children in order and
 * builds the binding only when all are found; otherwise it throws, naming the first missing id.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

/** View binding of the buy tab's signed-out state (res/layout/categories_logged_out_state.xml). */
public final class CategoriesLoggedOutStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loggedOutState;

  @NonNull
  public final TextView header;

  @NonNull
  public final ComposeView loggedOutCompose;

  @NonNull
  public final Button createAccount;

  private CategoriesLoggedOutStateBinding(@NonNull LinearLayout rootView, @NonNull TextView header,
      @NonNull ComposeView loggedOutCompose, @NonNull Button createAccount) {
    this.rootView = rootView;
    // loggedOutState is the root view itself, not a child, so both fields reference one object.
    this.loggedOutState = rootView;
    this.header = header;
    this.loggedOutCompose = loggedOutCompose;
    this.createAccount = createAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesLoggedOutStateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out to one shared error path, with id left
    // at the id that failed.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loggedOutCompose;
      ComposeView loggedOutCompose = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutCompose == null) {
        break missingId;
      }

      id = R.id.createAccount;
      Button createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      return new CategoriesLoggedOutStateBinding((LinearLayout) rootView, header, loggedOutCompose, createAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
