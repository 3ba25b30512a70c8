/*
 * Exposes the toolbar and profile image of the app_toolbar_user_selection layout as typed fields.
 * It also holds two bindable inputs, a selection flag and a user view model, whose setters a
 * concrete subclass implements. A caller gets an instance by handing an already inflated view to
 * bind, which goes through bindWithComponent with the default binding component.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class AppToolbarUserSelectionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final ImageView profileImage;
  /**
   * Primitive, so it reads false until something assigns it.
   */
  @Bindable
  protected boolean mSelected;

  @Bindable
  protected UserViewModel mUserViewModel;

  protected AppToolbarUserSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialToolbar toolbar, ImageView profileImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.profileImage = profileImage;
  }

  public abstract void setSelected(boolean selected);

  public abstract void setUserViewModel(@Nullable UserViewModel userViewModel);

  public static AppToolbarUserSelectionBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppToolbarUserSelectionBinding bindWithComponent(@NonNull View view,
                                                        @Nullable Object component) {
    // Looks up the binding for this view against the app_toolbar_user_selection layout id and
    // casts the base class's result to this type.
    return (AppToolbarUserSelectionBinding)bind(component, view, R.layout.app_toolbar_user_selection);
  }
}
