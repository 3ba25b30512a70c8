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
import androidx.recyclerview.widget.RecyclerView;
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel;

/** Binding of view_upcoming_classes_module.xml, the home tab's upcoming classes card. */
public class ViewUpcomingClassesModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView classesList;

  @Nullable
  private UpcomingClassesViewModel mUpcomingClassesViewModel;

  public ViewUpcomingClassesModuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.header = root.findViewById(R.id.header);
    this.classesList = root.findViewById(R.id.classes_list);
  }

  public void setUpcomingClassesViewModel(@Nullable UpcomingClassesViewModel upcomingClassesViewModel) {
    this.mUpcomingClassesViewModel = upcomingClassesViewModel;
  }

  @Nullable
  public UpcomingClassesViewModel getUpcomingClassesViewModel() {
    return mUpcomingClassesViewModel;
  }

  @NonNull
  public static ViewUpcomingClassesModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_upcoming_classes_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewUpcomingClassesModuleBinding(null, root);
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
