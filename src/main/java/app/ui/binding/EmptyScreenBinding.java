/*
 * Fills an empty-state screen's icon, header and optional sub-header from four LiveData values of
 * an EmptyScreenViewModel. setViewModel marks the binding dirty and asks for a rebind.
 * executeBindings then registers each LiveData in one of slots 0 to 3 and copies their current
 * values into the views. A change in any registered LiveData reaches onFieldChange, which marks
 * the binding dirty again so the next pass rereads every value.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.empty.presentation.viewmodel.EmptyScreenViewModel;

/** Binding of empty_screen_layout.xml, an empty screen: its icon, header and sub-header from an EmptyScreenViewModel. */
public class EmptyScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyScreenIcon;

  @NonNull
  public final TextView emptyScreenHeader;

  @NonNull
  public final TextView emptyScreenSubHeader;

  @Nullable
  private EmptyScreenViewModel mViewModel;

  /**
   * Starts true so the first pending-bindings pass does a full update; hasPendingBindings reports
   * this flag.
   */
  private boolean dirty = true;

  public EmptyScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the number of observable slots, one for each LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 4);
    setRootTag(root);
    this.emptyScreenIcon = root.findViewById(R.id.empty_screen_icon);
    this.emptyScreenHeader = root.findViewById(R.id.empty_screen_header);
    this.emptyScreenSubHeader = root.findViewById(R.id.empty_screen_sub_header);
  }

  @NonNull
  public static EmptyScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no container layout params until it is added
    // somewhere.
    return new EmptyScreenBinding(null, inflater.inflate(R.layout.empty_screen_layout, null, false));
  }

  public void setViewModel(@Nullable EmptyScreenViewModel viewModel) {
    this.mViewModel = viewModel;
    invalidateAll();
  }

  @Nullable
  public EmptyScreenViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is refused, so the view model can be set only through setViewModel.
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
    EmptyScreenViewModel viewModel = mViewModel;
    // With no view model, nothing is registered and the views keep whatever they last showed.
    if (viewModel == null) {
      return;
    }
    updateLiveDataRegistration(0, viewModel.getIcon());
    updateLiveDataRegistration(1, viewModel.getHeader());
    updateLiveDataRegistration(2, viewModel.getSubHeader());
    updateLiveDataRegistration(3, viewModel.getShowSubHeader());
    Integer icon = viewModel.getIcon().getValue();
    // A null icon or header value leaves the previous image or text in place rather than clearing
    // it.
    if (icon != null) {
      emptyScreenIcon.setImageResource(icon);
    }
    Integer header = viewModel.getHeader().getValue();
    if (header != null) {
      emptyScreenHeader.setText(header);
    }
    Integer subHeader = viewModel.getSubHeader().getValue();
    // Boolean.TRUE.equals treats a null value as false, so the sub-header stays GONE until the
    // flag is true. Its text is then set only when the sub-header is shown and subHeader is
    // non-null.
    boolean showSubHeader = Boolean.TRUE.equals(viewModel.getShowSubHeader().getValue());
    emptyScreenSubHeader.setVisibility(showSubHeader ? View.VISIBLE : View.GONE);
    if (showSubHeader && subHeader != null) {
      emptyScreenSubHeader.setText(subHeader);
    }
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
