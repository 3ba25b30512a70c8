/*
 * Shows a staff member's name and bio from a StaffDetailViewModel, with a progress bar and an
 * error text toggled by two Boolean LiveData. Setting the view model, directly or through
 * setVariable with id 12, marks the binding dirty and asks for a rebind. executeBindings registers
 * four LiveData in slots 0 to 3 and copies their current values into the views. The loading and
 * error flags are applied independently, so both can be visible at once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.staff.StaffDetailViewModel;

/**
 * Binding of fragment_staff_detail.xml, an instructor's detail: his name and biography, the progress while he loads
 * and the error when he can't be.
 */
public class FragmentStaffDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView staffName;

  @NonNull
  public final TextView staffBio;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView errorText;

  @Nullable
  private StaffDetailViewModel mViewModel;

  /**
   * Starts true so the first pass runs in full; each observed change sets it again through
   * onFieldChange.
   */
  private boolean dirty = true;

  public FragmentStaffDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the number of LiveData slots used in executeBindings.
    super(bindingComponent, root, 4);
    setRootTag(root);
    this.staffName = root.findViewById(R.id.staff_detail_name);
    this.staffBio = root.findViewById(R.id.staff_detail_bio);
    this.loadingIndicator = root.findViewById(R.id.staff_detail_loading);
    this.errorText = root.findViewById(R.id.staff_detail_error);
  }

  @NonNull
  public static FragmentStaffDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that the explicit addView below decides attachment;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_staff_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentStaffDetailBinding(null, root);
  }

  public void setViewModel(@Nullable StaffDetailViewModel viewModel) {
    this.mViewModel = viewModel;
    invalidateAll();
  }

  @Nullable
  public StaffDetailViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only id 12 is accepted. Null clears the view model, and an object of any other type fails
    // the cast.
    if (variableId == 12) {
      setViewModel((StaffDetailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    dirty = true;
    return true;
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    StaffDetailViewModel viewModel = mViewModel;
    if (viewModel == null) {
      // No view model means no registrations, and the views stay as they were.
      return;
    }
    updateLiveDataRegistration(0, viewModel.getName());
    updateLiveDataRegistration(1, viewModel.getBio());
    updateLiveDataRegistration(2, viewModel.getLoading());
    updateLiveDataRegistration(3, viewModel.getError());
    staffName.setText(viewModel.getName().getValue());
    staffBio.setText(viewModel.getBio().getValue());
    // A null flag counts as false and hides its view. For example, loading true and error null
    // shows the progress bar and hides the error text.
    loadingIndicator.setVisibility(Boolean.TRUE.equals(viewModel.getLoading().getValue()) ? View.VISIBLE : View.GONE);
    errorText.setVisibility(Boolean.TRUE.equals(viewModel.getError().getValue()) ? View.VISIBLE : View.GONE);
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
