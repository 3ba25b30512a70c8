/*
 * Wraps an inflated toolbar root in the toolbar binding and holds a family user view model;
 * setViewModel only stores the field here.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.ToolbarBindingImpl;

import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;

/** Data binding of the toolbar layout res/layout/app_toolbar_data.xml with its family-user variable. */
public class AppToolbarDataBinding extends ToolbarBindingImpl {
  @Nullable
  protected UserViewModel mViewModel;

  public AppToolbarDataBinding(@NonNull View root) {
    super(null, root);
  }

  public void setViewModel(@Nullable UserViewModel viewModel) {
    this.mViewModel = viewModel;
  }
}
