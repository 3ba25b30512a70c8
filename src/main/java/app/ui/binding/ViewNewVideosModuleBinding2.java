/*
 * Data-binding implementation of the new-videos module that keeps a single dirty flag. Setting the
 * view model, or a change in its thumbnails LiveData, raises the flag and requests a rebind.
 * executeBindings then pushes the current thumbnail list into the list's adapter, and a footer tap
 * asks the view model to refresh.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel;

/** ViewNewVideosModuleBinding for view_new_videos_module.xml: the new videos' thumbnails; the footer opens all videos. */
public class ViewNewVideosModuleBinding2 extends ViewNewVideosModuleBinding {
  private boolean dirty = true;

  public ViewNewVideosModuleBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1,
        root.findViewById(R.id.header_text),
        root.findViewById(R.id.videos_list),
        root.findViewById(R.id.footer_text));
    setRootTag(root);
    footerText.setOnClickListener(view -> {
      NewVideosViewModel viewModel = mNewVideosViewModel;
      if (viewModel != null) {
        viewModel.requestRefresh();
      }
    });
  }

  @Override
  public void setNewVideosViewModel(@Nullable NewVideosViewModel newVideosViewModel) {
    mNewVideosViewModel = newVideosViewModel;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    dirty = true;
    return true;
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  protected void executeBindings() {
    dirty = false;
    NewVideosViewModel viewModel = mNewVideosViewModel;
    if (viewModel == null) {
      return;
    }
    // Slot 0 is the one observed field declared to the superclass. Registering again on each pass
    // follows a replaced view model.
    updateLiveDataRegistration(0, viewModel.getVideoThumbnails());
    RecyclerView.Adapter<?> adapter = videosList.getAdapter();
    // Nothing is submitted unless the list already has a ListAdapter, so the adapter must be set
    // before the first bind for thumbnails to appear. A null value submits an empty list.
    if (adapter instanceof ListAdapter) {
      ((ListAdapter) adapter).submitList(viewModel.getVideoThumbnails().getValue());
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
