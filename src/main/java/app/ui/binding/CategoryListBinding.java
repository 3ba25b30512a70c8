/*
 * Wraps a category list screen whose root is a SwipeRefreshLayout. bind looks up the empty-state
 * scroll view, an included empty layout and the RecyclerView, then either returns a binding
 * holding them or throws naming the first id it did not find. The refresh layout is not looked up
 * by id; it is the root view cast, so getRoot and swipeRefreshLayout return the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

public final class CategoryListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final NestedScrollView emptyLayout;

  @NonNull
  public final EmptyLayoutBinding emptyViewLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private CategoryListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull NestedScrollView emptyLayout, @NonNull EmptyLayoutBinding emptyViewLayout,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyViewLayout = emptyViewLayout;
    this.list = list;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a SwipeRefreshLayout; any other root passes all three lookups and then fails
   * with ClassCastException.
   */
  @NonNull
  public static CategoryListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      NestedScrollView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyViewLayout;
      View emptyViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLayout == null) {
        break missingId;
      }
      // The included view is bound through its own binding class, whose bind can throw on its own
      // missing children before this method finishes.
      EmptyLayoutBinding binding_emptyViewLayout = EmptyLayoutBinding.bind(emptyViewLayout);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new CategoryListBinding((SwipeRefreshLayout) rootView, emptyLayout,
          binding_emptyViewLayout, list, swipeRefreshLayout);
    }
    // Reached only through a break. For a missing list, id is R.id.list and the message ends with
    // its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
