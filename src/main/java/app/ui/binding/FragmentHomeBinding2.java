/*
 * Subclass of FragmentHomeBinding that ties the home screen's views to a HomeViewModel. It hands
 * nineteen looked-up views to the superclass, one of them wrapped by IncludedHeaderBinding. Each
 * rebind pushes six LiveData values into the list adapter, several visibility flags and the
 * subtitle text. A menu button click forwards to the view model's emitAchievementsTap. The user
 * view model is only stored, while any change in a registered LiveData marks the binding dirty so
 * the next pass rereads all six.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel;

import java.util.List;

/**
 * FragmentHomeBinding for fragment_home.xml: the list shows the home view model's modules, the placeholders show
 * while they load and the empty text when there are none, the subtitle is the chosen location's name, and the
 * Messenger AI button shows when the location offers it; the location picker's button shows when the owner has more
 * than one location and opens the picker.
 */
public class FragmentHomeBinding2 extends FragmentHomeBinding {
  /**
   * Starts true so the first pass runs in full; set again by setHomeViewModel, invalidateAll and
   * any observed change.
   */
  private boolean dirty = true;

  public FragmentHomeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 is the number of LiveData slots registered in executeBindings. The views follow the
    // superclass constructor's parameter order, and IncludedHeaderBinding.bind throws if the
    // included header lacks any of its placeholders.
    super(bindingComponent, root, 6,
        root.findViewById(R.id.container_layout),
        root.findViewById(R.id.primary_button),
        root.findViewById(R.id.top_guideline),
        root.findViewById(R.id.secondary_button),
        root.findViewById(R.id.floating_button),
        root.findViewById(R.id.content_layout),
        root.findViewById(R.id.menu_button),
        root.findViewById(R.id.title_text),
        root.findViewById(R.id.content_group),
        root.findViewById(R.id.recycler_view),
        root.findViewById(R.id.scroll_view),
        IncludedHeaderBinding.bind(root.findViewById(R.id.header_binding)),
        root.findViewById(R.id.compose_view),
        root.findViewById(R.id.divider_view),
        root.findViewById(R.id.overlay_view),
        root.findViewById(R.id.bottom_guideline),
        root.findViewById(R.id.refresh_layout),
        root.findViewById(R.id.subtitle_text),
        root.findViewById(R.id.empty_text));
    setRootTag(root);
    // The listener reads mHomeViewModel at click time, so it follows whichever view model was set
    // last and does nothing before one is set.
    menuButton.setOnClickListener(v -> {
      if (mHomeViewModel != null) {
        mHomeViewModel.emitAchievementsTap();
      }
    });
  }

  @Override
  public void setUserViewModel(@Nullable UserViewModel userViewModel) {
    // Only stores the value; no rebind is requested, and executeBindings never reads it.
    mUserViewModel = userViewModel;
  }

  @Override
  public void setHomeViewModel(@Nullable HomeViewModel homeViewModel) {
    mHomeViewModel = homeViewModel;
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id is refused, so the view models must be set through their typed setters.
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
    HomeViewModel viewModel = mHomeViewModel;
    // Without a home view model, no LiveData is registered and the views keep their current state.
    if (viewModel == null) {
      return;
    }
    // Slots 0 to 5 match the 6 given to the superclass. Registering again on each pass keeps
    // observation on the current view model's LiveData.
    updateLiveDataRegistration(0, viewModel.getModules());
    updateLiveDataRegistration(1, viewModel.getLoadingState());
    updateLiveDataRegistration(2, viewModel.getHasNoModules());
    updateLiveDataRegistration(3, viewModel.getErrorMessage());
    updateLiveDataRegistration(4, viewModel.getMessengerAiVisible_());
    updateLiveDataRegistration(5, viewModel.getShowLocationPickerIcon());

    List<ViewModel> modules = viewModel.getModules().getValue();
    // The list is submitted only when the RecyclerView already holds a ListAdapter. With no
    // adapter or another adapter type, the modules are not shown until a rebind runs after such an
    // adapter is set.
    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
    if (adapter instanceof ListAdapter) {
      ((ListAdapter) adapter).submitList(modules);
    }
    boolean loading = Boolean.TRUE.equals(viewModel.getLoadingState().getValue());
    headerBinding.getRoot().setVisibility(loading ? View.VISIBLE : View.GONE);
    // Null flag values count as false. For example, loading true with hasNoModules true shows the
    // header placeholders and hides emptyText; once loading is false, the same flag shows
    // emptyText.
    emptyText.setVisibility(!loading && Boolean.TRUE.equals(viewModel.getHasNoModules().getValue()) ? View.VISIBLE : View.GONE);
    // The subtitle takes the error message LiveData's value, and a null value shows no text.
    subtitleText.setText(viewModel.getErrorMessage().getValue());
    floatingButton.setVisibility(Boolean.TRUE.equals(viewModel.getMessengerAiVisible_().getValue()) ? View.VISIBLE : View.GONE);
    menuButton.setVisibility(Boolean.TRUE.equals(viewModel.getShowLocationPickerIcon().getValue()) ? View.VISIBLE : View.GONE);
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
