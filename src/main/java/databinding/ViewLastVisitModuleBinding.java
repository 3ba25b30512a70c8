package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import android.widget.TextView;
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel;

/** Binding of view_last_visit_module.xml, the home tab's last-visit card. */
public class ViewLastVisitModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @Nullable
  private LastVisitViewModel mLastVisitViewModel;

  public ViewLastVisitModuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.header = root.findViewById(R.id.header);
  }

  public void setLastVisitViewModel(@Nullable LastVisitViewModel lastVisitViewModel) {
    this.mLastVisitViewModel = lastVisitViewModel;
  }

  @Nullable
  public LastVisitViewModel getLastVisitViewModel() {
    return mLastVisitViewModel;
  }

  @NonNull
  public static ViewLastVisitModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_last_visit_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewLastVisitModuleBinding(null, root);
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
