/*
 * Binds the app toolbar layout, whose root AppBarLayout is also exposed as appToolbar, and finds
 * its MaterialToolbar child. inflate never lets the inflater attach; it adds the root to the
 * parent itself when asked, then binds. bind throws NullPointerException naming the id when the
 * toolbar is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

public final class AppToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appToolbar;

  @NonNull
  public final MaterialToolbar toolbar;

  private AppToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appToolbar, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater give the root the parent's layout
    // params.
    View root = inflater.inflate(R.layout.app_toolbar, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the appToolbar view, so this step has no lookup that can fail; a root
      // of another type throws ClassCastException.
      AppBarLayout appToolbar = (AppBarLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppToolbarBinding((AppBarLayout) rootView, appToolbar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, package, type and entry, of the id that was
    // not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
