/*
 * Binds the home tab's upcoming-classes card to an UpcomingClassesViewModel: its classes LiveData
 * feeds the list's adapter, and its has-more flag shows or hides the view-all button. Setting the
 * view model marks the binding dirty and requests a rebind. executeBindings then observes both
 * LiveData values, so any later change calls onFieldChange and schedules another rebind. The
 * list's adapter must be attached before a binding runs, or the classes are never handed to it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.home.presentation.adapters.UpcomingClassesModuleAdapter;
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel;

/**
 * Binding of view_upcoming_classes_module.xml, the home tab's upcoming classes card: the site's next classes, and
 * "view all" while it has more.
 */
public class ViewUpcomingClassesModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView classesList;

  @NonNull
  public final Button viewAllButton;

  @Nullable
  private UpcomingClassesViewModel mUpcomingClassesViewModel;

  private boolean dirty = true;

  public ViewUpcomingClassesModuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 2 is the number of observed slots, matching the LiveData registered at 0 and 1 in
    // executeBindings.
    super(bindingComponent, root, 2);
    setRootTag(root);
    this.header = root.findViewById(R.id.header);
    this.classesList = root.findViewById(R.id.classes_list);
    this.viewAllButton = root.findViewById(R.id.view_all_button);
    // The view model is read when the click happens, so a model set later still gets the click;
    // with none set, the click does nothing.
    viewAllButton.setOnClickListener(view -> {
      UpcomingClassesViewModel viewModel = mUpcomingClassesViewModel;
      if (viewModel != null) {
        viewModel.onSeeAllClicked();
      }
    });
  }

  public void setUpcomingClassesViewModel(@Nullable UpcomingClassesViewModel upcomingClassesViewModel) {
    this.mUpcomingClassesViewModel = upcomingClassesViewModel;
    invalidateAll();
  }

  @Nullable
  public UpcomingClassesViewModel getUpcomingClassesViewModel() {
    return mUpcomingClassesViewModel;
  }

  @NonNull
  public static ViewUpcomingClassesModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params; the root is only
    // added below when asked.
    View root = inflater.inflate(R.layout.view_upcoming_classes_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewUpcomingClassesModuleBinding(null, root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable ids are accepted here, so the view model can only arrive through its setter.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A change in either observed LiveData marks the binding dirty, and returning true makes the
    // base class schedule a rebind.
    dirty = true;
    return true;
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    UpcomingClassesViewModel viewModel = mUpcomingClassesViewModel;
    // With no view model, nothing is observed and the views keep what they last showed.
    if (viewModel == null) {
      return;
    }
    // Registering again with the same slot swaps the observer over to whatever LiveData the
    // current model returns.
    updateLiveDataRegistration(0, viewModel.getClasses());
    updateLiveDataRegistration(1, viewModel.getHasMoreClasses());
    // With no adapter, or one of another type, the list is left untouched.
    if (classesList.getAdapter() instanceof UpcomingClassesModuleAdapter) {
      UpcomingClassesModuleAdapter adapter = (UpcomingClassesModuleAdapter) classesList.getAdapter();
      adapter.setViewModel(viewModel);
      adapter.submitList(viewModel.getClasses().getValue());
    }
    // A null value, not yet loaded, hides the button just as false does; only true makes it
    // visible.
    viewAllButton.setVisibility(Boolean.TRUE.equals(viewModel.getHasMoreClasses().getValue()) ? View.VISIBLE : View.GONE);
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
