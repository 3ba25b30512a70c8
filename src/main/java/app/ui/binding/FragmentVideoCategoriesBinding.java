/*
 * Groups the views of a LinearLayout screen: a toolbar and a list section, each wrapped in its own
 * binding, plus a ComposeView and a plain placeholder view. bind is the only factory. It finds
 * each child with findViewById and builds the nested bindings from them before creating this
 * holder. The object keeps only these final references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.weldaza.bsma.R;

/**
 * The video tab's views (fragment_video_categories): its toolbar, a signed-out visitor's sign-in button, its list with
 * the empty view, and its loading placeholder.
 */
public final class FragmentVideoCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarBinding toolbarLayout;

  @NonNull
  public final ComposeView loginButton;

  @NonNull
  public final CategoryListBinding contentLayout;

  @NonNull
  public final View loadingPlaceholder;

  private FragmentVideoCategoriesBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding toolbarLayout,
      @NonNull ComposeView loginButton, @NonNull CategoryListBinding contentLayout, @NonNull View loadingPlaceholder) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.loginButton = loginButton;
    this.contentLayout = contentLayout;
    this.loadingPlaceholder = loadingPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCategoriesBinding bind(@NonNull View rootView) {
    // The nested AppToolbarBinding and CategoryListBinding bind calls run before this constructor,
    // using the included roots found by id. The root cast requires a LinearLayout.
    return new FragmentVideoCategoriesBinding((LinearLayout) rootView,
        AppToolbarBinding.bind(rootView.findViewById(R.id.toolbarLayout)), rootView.findViewById(R.id.loginButton),
        CategoryListBinding.bind(rootView.findViewById(R.id.contentLayout)),
        rootView.findViewById(R.id.loadingPlaceholder));
  }
}
