/*
 * Binds a video category screen made of a toolbar, a loaded category list and a shimmer
 * placeholder, all three of them included layouts, plus a FrameLayout container. bind resolves
 * each include into its own binding in turn. A missing view inside an include therefore throws
 * from that include's bind, while a missing outer id reaches the shared error message below.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

public final class VideoCategoryBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CategoryListBinding actualVideoCategory;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ShimmerVideoCategoryBinding shimmerVideoCategory;

  /**
   * Found under R.id.appToolbar, so the field name and the layout id differ.
   */
  @NonNull
  public final AppToolbarBinding toolbar;

  /**
   * Parameter order (toolbar, list, shimmer, container) differs from the field declaration order.
   */
  private VideoCategoryBinding2(@NonNull LinearLayout rootView,
      @NonNull AppToolbarBinding toolbar,
      @NonNull CategoryListBinding actualVideoCategory,
      @NonNull ShimmerVideoCategoryBinding shimmerVideoCategory,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.actualVideoCategory = actualVideoCategory;
    this.shimmerVideoCategory = shimmerVideoCategory;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCategoryBinding2 bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appToolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      AppToolbarBinding binding_toolbar = AppToolbarBinding.bind(toolbar);

      id = R.id.fragmentVideoCategoryActual;
      View fragmentVideoCategoryActual = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoCategoryActual == null) {
        break missingId;
      }
      // CategoryListBinding.bind requires this included view to be a SwipeRefreshLayout with
      // emptyLayout, emptyViewLayout and list children; otherwise it throws its own exception
      // naming the inner id.
      CategoryListBinding binding_fragmentVideoCategoryActual = CategoryListBinding.bind(fragmentVideoCategoryActual);

      id = R.id.fragmentVideoCategoryShimmer;
      View fragmentVideoCategoryShimmer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoCategoryShimmer == null) {
        break missingId;
      }
      ShimmerVideoCategoryBinding binding_fragmentVideoCategoryShimmer = ShimmerVideoCategoryBinding.bind(fragmentVideoCategoryShimmer);

      id = R.id.rootContainer;
      FrameLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // Only this cast checks that the root is a LinearLayout; the FrameLayout found above is a
      // separate descendant, not the root.
      return new VideoCategoryBinding2((LinearLayout) rootView, binding_toolbar,
          binding_fragmentVideoCategoryActual, binding_fragmentVideoCategoryShimmer, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
