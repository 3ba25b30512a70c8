/*
 * Gives typed access to the fragment_pos_services layout. Under a ConstraintLayout root it holds a
 * toolbar and a loading overlay, each wrapped in its own nested binding, plus two ComposeView
 * hosts, a RecyclerView and a SwipeRefreshLayout. The one-argument inflate delegates to the
 * three-argument form, which inflates the layout, attaches it if asked and then calls bind. bind
 * resolves each child in a fixed order and throws NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

public final class FragmentPosServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final ComposeView emptyState;

  @NonNull
  public final ComposeView itemHeaderInfo;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LoadingIndicatorBinding loadingOverlay;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentPosServicesBinding(@NonNull ConstraintLayout root,
      @NonNull AppToolbarBinding appToolbar, @NonNull ComposeView emptyState,
      @NonNull ComposeView itemHeaderInfo, @NonNull RecyclerView list,
      @NonNull LoadingIndicatorBinding loadingOverlay,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.root = root;
    this.appToolbar = appToolbar;
    this.emptyState = emptyState;
    this.itemHeaderInfo = itemHeaderInfo;
    this.list = list;
    this.loadingOverlay = loadingOverlay;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPosServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root gets no layout params from a container and the
    // caller must add it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPosServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attachToParent only controls the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_pos_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPosServicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // The included toolbar's root is handed to AppToolbarBinding.bind, so its children are
      // reached through the nested appToolbar field rather than through flat fields here.
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = android.R.id.empty;
      ComposeView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.item_header_info;
      ComposeView itemHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderInfo == null) {
        break missingId;
      }

      id = android.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      // Like the toolbar, the overlay is exposed as a nested binding; this method only checks that
      // its root is present.
      LoadingIndicatorBinding binding_loadingOverlay = LoadingIndicatorBinding.bind(loadingOverlay);

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the inflated layout's root
      // to be a ConstraintLayout.
      return new FragmentPosServicesBinding((ConstraintLayout) rootView, binding_appToolbar,
          emptyState, itemHeaderInfo, list, binding_loadingOverlay, swipeContainer);
    }
    // id still holds the value assigned just before the failed lookup: if only swipe_container is
    // missing, the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
