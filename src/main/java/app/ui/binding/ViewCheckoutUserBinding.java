/*
 * Exposes the name text, avatar image and checkmark image of the view_checkout_user layout. It
 * holds two bindable inputs, a boxed selection state and a user view model. setSelectable and
 * setViewModel forward their argument unchanged to the abstract setters, so either name updates
 * the same variable. Instances are obtained by passing an inflated view to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;

public abstract class ViewCheckoutUserBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;
@NonNull
  public final ImageView avatarImage;
@NonNull
  public final ImageView checkmarkImage;
  /**
   * A boxed Boolean, so null is a third state distinct from false. setSelectable passes null
   * through without converting it.
   */
  @Bindable
  protected Boolean mSelectedState;

  @Bindable
  protected UserViewModel mUserViewModel;

  protected ViewCheckoutUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, ImageView avatarImage, ImageView checkmarkImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.checkmarkImage = checkmarkImage;
  }

  public abstract void setSelectedState(@Nullable Boolean selectedState);

  public abstract void setUserViewModel(@Nullable UserViewModel userViewModel);

  /** The checkout's name for {@link #setSelectedState}: a selectable row opens the user picker. */
  public void setSelectable(@Nullable Boolean selectable) {
    setSelectedState(selectable);
  }

  /** The checkout's name for {@link #setUserViewModel}. */
  public void setViewModel(@Nullable UserViewModel userViewModel) {
    setUserViewModel(userViewModel);
  }

  public static ViewCheckoutUserBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCheckoutUserBinding bindWithComponent(@NonNull View view,
                                                @Nullable Object component) {
    // Casts the base lookup for the view_checkout_user layout to this type.
    return (ViewCheckoutUserBinding)bind(component, view, R.layout.view_checkout_user);
  }
}
