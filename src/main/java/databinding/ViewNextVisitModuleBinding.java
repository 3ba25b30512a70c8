/*
 * Fills the home next-visit card's name, time and location text from a view model's single
 * observable visit state. Taps anywhere on the card go to the view model. Setting the view model
 * marks the binding dirty and requests a rebind. executeBindings() registers the state in slot 0
 * and copies its fields into the text views. Later changes arrive through onFieldChange, which
 * marks the binding dirty for another pass. The status label and invite button are located but not
 * written here.
 */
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
import app.dateformat.TimeRangeFormatter;
import com.weldaza.fma.feature.home.presentation.NextVisitState;
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel;

/**
 * Binding of view_next_visit_module.xml, the home tab's next-visit card: the visit's name, time and location; a tap
 * opens its details. Its booking status and invite button are drawn by the home list's adapter.
 */
public class ViewNextVisitModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final TextView visitName;

  @NonNull
  public final TextView visitTime;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final ComposeView nextVisitStatusLabel;

  @NonNull
  public final ComposeView inviteFriendButton;

  @Nullable
  private NextVisitViewModel mNextVisitViewModel;

  private boolean dirty = true;

  public ViewNextVisitModuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One observable slot, for the visit state registered in executeBindings().
    super(bindingComponent, root, 1);
    setRootTag(root);
    this.header = root.findViewById(R.id.header);
    this.visitName = root.findViewById(R.id.visit_name);
    this.visitTime = root.findViewById(R.id.visit_time);
    this.locationName = root.findViewById(R.id.location_name);
    this.nextVisitStatusLabel = root.findViewById(R.id.next_visit_status_label);
    this.inviteFriendButton = root.findViewById(R.id.invite_friend_button);
    // The whole card is the tap target. The field is read on each tap, so taps before a view model
    // is set are ignored.
    root.setOnClickListener(view -> {
      NextVisitViewModel viewModel = mNextVisitViewModel;
      if (viewModel != null) {
        viewModel.onVisitClicked();
      }
    });
  }

  public void setNextVisitViewModel(@Nullable NextVisitViewModel nextVisitViewModel) {
    this.mNextVisitViewModel = nextVisitViewModel;
    invalidateAll();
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
    // Always false, so only setNextVisitViewModel() can supply the view model.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    dirty = true;
    return true;
  }

  @Override
  protected void executeBindings() {
    // Cleared before reading, so a change reported mid-pass keeps the binding dirty.
    dirty = false;
    NextVisitViewModel viewModel = mNextVisitViewModel;
    if (viewModel == null) {
      return;
    }
    updateLiveDataRegistration(0, viewModel.getVisitState());
    // When the state is null, all three texts are cleared rather than left showing an earlier
    // visit.
    NextVisitState visit = viewModel.getVisitState().getValue();
    visitName.setText(visit == null ? null : visit.getName());
    // Unlike the last-visit card, a single formatClassTime call renders the time from the visit's
    // date-time.
    visitTime.setText(visit == null ? null : TimeRangeFormatter.INSTANCE.formatClassTime(visit.getDateTime()));
    locationName.setText(visit == null ? null : visit.getLocationName());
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
