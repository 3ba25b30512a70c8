/*
 * Wraps the fragment_user_selection layout: a user list RecyclerView plus a nested binding of type
 * AppToolbarBinding. It has one bindable user view model, set through an abstract setter.
 * Instances come from inflate, which delegates to inflateWithComponent using the default
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;

public abstract class FragmentUserSelectionBinding extends ViewDataBinding {
  /**
   * A nested binding, not a view; its views are reached through its own fields.
   */
  @NonNull
  public final AppToolbarBinding emptyStateBinding;
@NonNull
  public final RecyclerView userList;
  @Bindable
  protected UserViewModel mUserViewModel;

  protected FragmentUserSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppToolbarBinding emptyStateBinding, RecyclerView userList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyStateBinding = emptyStateBinding;
    this.userList = userList;
  }

  public abstract void setUserViewModel(@Nullable UserViewModel userViewModel);

  @NonNull
  public static FragmentUserSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSelectionBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                                  @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<FragmentUserSelectionBinding>inflateInternal(inflater, R.layout.fragment_user_selection, null, false, component);
  }
}
