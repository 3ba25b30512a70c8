/*
 * Binds the home tab's What's hot card to a WhatsHotViewModel: the title LiveData sets the
 * heading, and the thumbnails LiveData is submitted to the list's adapter. Both are observed in
 * slots 0 and 1. A change to either marks the binding dirty and schedules a rebind, as does
 * setting a new model. The list is only filled when its adapter is a ListAdapter.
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
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotViewModel;

/** Binding of view_whats_hot_module.xml, the home tab's "What's hot" card: its heading and its promo groups' thumbnails. */
public class ViewWhatsHotModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView list;

  @Nullable
  private WhatsHotViewModel mWhatsHotViewModel;

  private boolean dirty = true;

  public ViewWhatsHotModuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two observed slots, for the title and the thumbnails.
    super(bindingComponent, root, 2);
    setRootTag(root);
    this.header = root.findViewById(R.id.header);
    this.list = root.findViewById(R.id.list);
  }

  public void setWhatsHotViewModel(@Nullable WhatsHotViewModel whatsHotViewModel) {
    this.mWhatsHotViewModel = whatsHotViewModel;
    invalidateAll();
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

  /**
   * Either LiveData changing returns true, so the base class rebinds.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    dirty = true;
    return true;
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  protected void executeBindings() {
    dirty = false;
    WhatsHotViewModel viewModel = mWhatsHotViewModel;
    // Without a model, nothing is observed and the views are not touched.
    if (viewModel == null) {
      return;
    }
    updateLiveDataRegistration(0, viewModel.getTitle());
    updateLiveDataRegistration(1, viewModel.getThumbnails());
    // A title that is still null leaves the TextView empty.
    header.setText(viewModel.getTitle().getValue());
    // Any ListAdapter gets the list, whatever its item type; a raw cast allows that, hence the
    // suppressed warnings above.
    RecyclerView.Adapter<?> adapter = list.getAdapter();
    if (adapter instanceof ListAdapter) {
      ((ListAdapter) adapter).submitList(viewModel.getThumbnails().getValue());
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
