/*
 * Gives access to the home achievements card's Compose host and stores a milestone view model for
 * callers. No value is observed and no views are written by binding. executeBindings() does
 * nothing, and hasPendingBindings() is always false.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import androidx.compose.ui.platform.ComposeView;
import com.weldaza.fma.feature.milestones.data.MilestoneViewModel;

/** Binding of view_home_milestones_module.xml, the home tab's achievements card. */
public class ViewHomeMilestonesModuleBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @Nullable
  private MilestoneViewModel mViewModel;

  public ViewHomeMilestonesModuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots, since nothing is registered for change tracking.
    super(bindingComponent, root, 0);
    this.composeView = root.findViewById(R.id.compose_view);
  }

  public void setViewModel(@Nullable MilestoneViewModel viewModel) {
    // Only stores the reference. Unlike the other module bindings, it requests no rebind, and no
    // binding step reads the value.
    this.mViewModel = viewModel;
  }

  @Nullable
  public MilestoneViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewHomeMilestonesModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_milestones_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewHomeMilestonesModuleBinding(null, root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Rejects every variable ID, so the typed setter is the only way to set the view model.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
