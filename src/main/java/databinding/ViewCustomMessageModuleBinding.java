package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel;

/** Binding of view_custom_message_module.xml, the home tab's custom message card. */
public class ViewCustomMessageModuleBinding extends ViewDataBinding {
  @Nullable
  private CustomHomeMessageViewModel mCustomHomeMessageViewModel;

  public ViewCustomMessageModuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
  }

  public void setCustomHomeMessageViewModel(@Nullable CustomHomeMessageViewModel customHomeMessageViewModel) {
    this.mCustomHomeMessageViewModel = customHomeMessageViewModel;
  }

  @Nullable
  public CustomHomeMessageViewModel getCustomHomeMessageViewModel() {
    return mCustomHomeMessageViewModel;
  }

  @NonNull
  public static ViewCustomMessageModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_message_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewCustomMessageModuleBinding(null, root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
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
