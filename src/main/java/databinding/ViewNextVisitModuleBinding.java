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
import androidx.compose.ui.platform.ComposeView;
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel;

/** Binding of view_next_visit_module.xml, the home tab's next-visit card. */
public class ViewNextVisitModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final ComposeView nextVisitStatusLabel;

  @NonNull
  public final ComposeView inviteFriendButton;

  @Nullable
  private NextVisitViewModel mNextVisitViewModel;

  public ViewNextVisitModuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.header = root.findViewById(R.id.header);
    this.nextVisitStatusLabel = root.findViewById(R.id.next_visit_status_label);
    this.inviteFriendButton = root.findViewById(R.id.invite_friend_button);
  }

  public void setNextVisitViewModel(@Nullable NextVisitViewModel nextVisitViewModel) {
    this.mNextVisitViewModel = nextVisitViewModel;
  }

  @Nullable
  public NextVisitViewModel getNextVisitViewModel() {
    return mNextVisitViewModel;
  }

  @NonNull
  public static ViewNextVisitModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_next_visit_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewNextVisitModuleBinding(null, root);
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
