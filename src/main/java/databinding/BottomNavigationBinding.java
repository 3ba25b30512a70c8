/*
 * Binds the tab shell layout's views to typed fields. inflate parses the layout without a parent
 * and hands its root to bind, which looks up the navigation bar, the snackbar host and the
 * snackbar anchor in that order. The root itself must be a LinearLayout, since bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldaza.bsma.R;

/** View binding of the tab shell (res/layout/bottom_navigation.xml). */
public final class BottomNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CoordinatorLayout snackbarHost;

  @NonNull
  public final View snackbarAnchor;

  private BottomNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull CoordinatorLayout snackbarHost,
      @NonNull View snackbarAnchor) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.snackbarHost = snackbarHost;
    this.snackbarAnchor = snackbarAnchor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.bottom_navigation, null, false));
  }

  @NonNull
  public static BottomNavigationBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup fails the error below names exactly
    // the view that was missing.
    int id = R.id.bottom_navigation;
    BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
    if (bottomNavigation != null) {
      id = R.id.snackbar_host;
      CoordinatorLayout snackbarHost = ViewBindings.findChildViewById(rootView, id);
      if (snackbarHost != null) {
        id = R.id.snackbar_anchor;
        View snackbarAnchor = ViewBindings.findChildViewById(rootView, id);
        if (snackbarAnchor != null) {
          return new BottomNavigationBinding((LinearLayout) rootView, bottomNavigation, snackbarHost,
              snackbarAnchor);
        }
      }
    }
    // This is reached only when a child is absent; getResourceName gives the full
    // package:type/entry name of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
