/*
 * Wraps an already inflated buy-tab layout in an object whose fields reach its views, so callers
 * avoid repeated lookups. bind() looks up six required children by ID in a fixed order. It stops
 * at the first one that is absent and throws, naming that ID's resource. Otherwise it builds the
 * binding, wrapping the toolbar and logged-out include views in their own binding types. The root
 * must be the layout's LinearLayout, which getRoot() returns.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

/** View binding of the buy tab (res/layout/fragment_categories.xml). */
public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarDataBinding toolbarBinding;

  @NonNull
  public final FrameLayout loggedInState;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final ComposeView emptyLayout;

  /**
   * Binding of the included logged-out layout, made by its own bind() from the include's root
   * view.
   */
  @NonNull
  public final CategoriesLoggedOutStateBinding loggedOutState;

  private FragmentCategoriesBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDataBinding toolbarBinding,
      @NonNull FrameLayout loggedInState, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView categoryList, @NonNull ComposeView emptyLayout,
      @NonNull CategoriesLoggedOutStateBinding loggedOutState) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.loggedInState = loggedInState;
    this.swipeRefresh = swipeRefresh;
    this.categoryList = categoryList;
    this.emptyLayout = emptyLayout;
    this.loggedOutState = loggedOutState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // Each step writes the ID before searching, so on a break id still holds the first ID not
    // found. For example, if loggedInState is absent, the block breaks with id equal to
    // R.id.loggedInState and the later lookups are skipped.
    int id;
    missingId: {
      id = R.id.toolbarBinding;
      // findChildViewById searches the root's descendants, not the root itself, so every ID here
      // must belong to a child.
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }

      id = R.id.loggedInState;
      FrameLayout loggedInState = ViewBindings.findChildViewById(rootView, id);
      if (loggedInState == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.categoryList;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      ComposeView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.loggedOutState;
      View loggedOutState = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentCategoriesBinding((LinearLayout) rootView, new AppToolbarDataBinding(toolbarBinding),
          loggedInState, swipeRefresh, categoryList, emptyLayout,
          CategoriesLoggedOutStateBinding.bind(loggedOutState));
    }
    // getResourceName gives the full package, type and entry name, so the message names which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
