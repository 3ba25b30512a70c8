/*
 * Keeps the home custom message card's headline and body text in step with a view model's two
 * observable values. Setting the view model marks the binding dirty and requests a rebind.
 * executeBindings() then registers both values in slots 0 and 1 and copies their current contents
 * into the text views. A later change to either value goes through onFieldChange, which marks the
 * binding dirty so the next pass re-reads both.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel;

/** Binding of view_custom_message_module.xml, the home tab's custom message card: the message's headline and body. */
public class ViewCustomMessageModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageHeadline;

  @NonNull
  public final TextView messageBody;

  @Nullable
  private CustomHomeMessageViewModel mCustomHomeMessageViewModel;

  private boolean dirty = true;

  public ViewCustomMessageModuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the number of observable slots, one each for the headline and body values registered in
    // executeBindings().
    super(bindingComponent, root, 2);
    // Tags the root with this binding so the binding can later be retrieved from the view.
    setRootTag(root);
    this.messageHeadline = root.findViewById(R.id.message_headline);
    this.messageBody = root.findViewById(R.id.message_body);
  }

  public void setCustomHomeMessageViewModel(@Nullable CustomHomeMessageViewModel customHomeMessageViewModel) {
    this.mCustomHomeMessageViewModel = customHomeMessageViewModel;
    invalidateAll();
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
    // Returns false for every ID, so the view model can only be supplied through
    // setCustomHomeMessageViewModel().
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    dirty = true;
    // Returning true makes the base class schedule a rebind, so the changed value reaches the
    // view.
    return true;
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    CustomHomeMessageViewModel viewModel = mCustomHomeMessageViewModel;
    // With no view model, nothing is registered and the texts keep their previous contents.
    if (viewModel == null) {
      return;
    }
    updateLiveDataRegistration(0, viewModel.getMessageHeadline());
    updateLiveDataRegistration(1, viewModel.getMessageBody());
    messageHeadline.setText(viewModel.getMessageHeadline().getValue());
    messageBody.setText(viewModel.getMessageBody().getValue());
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }
}
