/*
 * Gives typed access to a CoordinatorLayout-rooted screen with a collapsing app bar, a ViewPager2,
 * a ComposeView and several included layouts (toolbar, logged-out state, profile header, tab
 * layout), each wrapped in its own binding. Only bind is offered, so callers supply a root that is
 * already inflated. bind looks up the children one by one, wraps each included layout as soon as
 * it is found, and throws NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.weldaza.bsma.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class MainLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * This is the same object as the root, kept as a separate field so callers can reach it under
   * the name content.
   */
  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final LoggedOutStateBinding loggedOutState;

  @NonNull
  public final FrameLayout loggedOutStateContainer;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ProfileHeaderBinding profileHeader;

  @NonNull
  public final ComposeView progressTrackingView;

  /**
   * Typed as a plain View, so this field offers no methods specific to any widget.
   */
  @NonNull
  public final View tabDivider;

  @NonNull
  public final TabLayoutBinding viewTabLayout;

  private MainLayoutBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull AppToolbarBinding appToolbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout content, @NonNull LoggedOutStateBinding loggedOutState,
      @NonNull FrameLayout loggedOutStateContainer, @NonNull ViewPager2 pager,
      @NonNull ProfileHeaderBinding profileHeader, @NonNull ComposeView progressTrackingView,
      @NonNull View tabDivider, @NonNull TabLayoutBinding viewTabLayout) {
    this.root = root;
    this.appBar = appBar;
    this.appToolbar = appToolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.content = content;
    this.loggedOutState = loggedOutState;
    this.loggedOutStateContainer = loggedOutStateContainer;
    this.pager = pager;
    this.profileHeader = profileHeader;
    this.progressTrackingView = progressTrackingView;
    this.tabDivider = tabDivider;
    this.viewTabLayout = viewTabLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is set before its lookup and the lookups run in a fixed order, so a break leaves id
    // naming the first absent view, and only that one is reported.
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // Each included layout is wrapped right after its root is found, so nested bindings are
      // built even when a later lookup fails and the whole bind throws.
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      // The root itself serves as content, so it is cast rather than looked up; a root that is not
      // a CoordinatorLayout throws ClassCastException here, before any further lookup.
      CoordinatorLayout content = (CoordinatorLayout) rootView;

      id = R.id.loggedOutState;
      View loggedOutState = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutState == null) {
        break missingId;
      }
      LoggedOutStateBinding binding_loggedOutState = LoggedOutStateBinding.bind(loggedOutState);

      id = R.id.loggedOutStateContainer;
      FrameLayout loggedOutStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutStateContainer == null) {
        break missingId;
      }

      // The appBar and collapsingToolbar fields are filled from the ids mainAppbar and
      // mainCollapsing, whose names differ from the field names.
      id = R.id.mainAppbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.mainCollapsing;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.profileHeader;
      View profileHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileHeader == null) {
        break missingId;
      }
      ProfileHeaderBinding binding_profileHeader = ProfileHeaderBinding.bind(profileHeader);

      id = R.id.progressTrackingView;
      ComposeView progressTrackingView = ViewBindings.findChildViewById(rootView, id);
      if (progressTrackingView == null) {
        break missingId;
      }

      id = R.id.tabDivider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.viewTabLayout;
      View viewTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewTabLayout == null) {
        break missingId;
      }
      TabLayoutBinding binding_viewTabLayout = TabLayoutBinding.bind(viewTabLayout);

      // Arguments follow the constructor's order, not the lookup order: appBar and
      // collapsingToolbar come first although they were looked up after the logged-out views.
      return new MainLayoutBinding((CoordinatorLayout) rootView, appBar, binding_appToolbar,
          collapsingToolbar, content, binding_loggedOutState, loggedOutStateContainer, pager,
          binding_profileHeader, progressTrackingView, tabDivider, binding_viewTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
