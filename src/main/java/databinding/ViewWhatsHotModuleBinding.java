package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import androidx.recyclerview.widget.RecyclerView;
import com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotViewModel;

/** Binding of view_whats_hot_module.xml, the home tab's "What's hot" card. */
public class ViewWhatsHotModuleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @Nullable
  private WhatsHotViewModel mWhatsHotViewModel;

  public ViewWhatsHotModuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.list = root.findViewById(R.id.list);
  }

  public void setWhatsHotViewModel(@Nullable WhatsHotViewModel whatsHotViewModel) {
    this.mWhatsHotViewModel = whatsHotViewModel;
  }

  @Nullable
  public WhatsHotViewModel getWhatsHotViewModel() {
    return mWhatsHotViewModel;
  }

  @NonNull
  public static ViewWhatsHotModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_whats_hot_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewWhatsHotModuleBinding(null, root);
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
