/*
 * Ties an enrollment detail screen to a ScheduleEnrollmentDetailViewModel. Six text LiveData fill
 * the text views, and a Status2 sign-up state drives the button's enabled flag and the status
 * line. A button click calls signUp on whichever view model is set at that moment. Setting the
 * view model, directly or through setVariable with id 1, invalidates the binding. Each rebind then
 * registers seven LiveData slots and rewrites every view from their current values.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.Status2;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.book.presentation.viewmodel.ScheduleEnrollmentDetailViewModel;

/**
 * Binding of fragment_schedule_enrollment_detail.xml, an enrollment's detail: its name, instructor, dates, weekdays,
 * times and description, the sign-up button (which signs up through the view model, and is off while that runs) and
 * the sign-up's result.
 */
public class FragmentScheduleEnrollmentDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView enrollmentName;

  @NonNull
  public final TextView enrollmentStaff;

  @NonNull
  public final TextView enrollmentDates;

  @NonNull
  public final TextView enrollmentDays;

  @NonNull
  public final TextView enrollmentTimes;

  @NonNull
  public final TextView enrollmentDescription;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final TextView signUpStatus;

  @Nullable
  private ScheduleEnrollmentDetailViewModel mEnrollmentViewModel;

  /**
   * Starts true so the first pass binds everything; hasPendingBindings returns it.
   */
  private boolean dirty = true;

  public FragmentScheduleEnrollmentDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 7 matches slots 0 to 6 registered in executeBindings.
    super(bindingComponent, root, 7);
    setRootTag(root);
    this.enrollmentName = root.findViewById(R.id.enrollment_name);
    this.enrollmentStaff = root.findViewById(R.id.enrollment_staff);
    this.enrollmentDates = root.findViewById(R.id.enrollment_dates);
    this.enrollmentDays = root.findViewById(R.id.enrollment_days);
    this.enrollmentTimes = root.findViewById(R.id.enrollment_times);
    this.enrollmentDescription = root.findViewById(R.id.enrollment_description);
    this.signUpButton = root.findViewById(R.id.enrollment_sign_up);
    this.signUpStatus = root.findViewById(R.id.enrollment_sign_up_status);
    // Installed once here, the listener reads the field at click time. A click before any view
    // model is set does nothing, and a later setEnrollmentViewModel needs no new listener.
    signUpButton.setOnClickListener(view -> {
      ScheduleEnrollmentDetailViewModel viewModel = mEnrollmentViewModel;
      if (viewModel != null) {
        viewModel.signUp();
      }
    });
  }

  @NonNull
  public static FragmentScheduleEnrollmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so it takes the parent's layout params. addView
    // then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_schedule_enrollment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentScheduleEnrollmentDetailBinding(null, root);
  }

  public void setEnrollmentViewModel(@Nullable ScheduleEnrollmentDetailViewModel enrollmentViewModel) {
    this.mEnrollmentViewModel = enrollmentViewModel;
    invalidateAll();
  }

  @Nullable
  public ScheduleEnrollmentDetailViewModel getEnrollmentViewModel() {
    return mEnrollmentViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only variable id 1 is accepted. A null variable clears the view model, and an object of
    // another type makes the cast throw ClassCastException.
    if (variableId == 1) {
      setEnrollmentViewModel((ScheduleEnrollmentDetailViewModel) variable);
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
    ScheduleEnrollmentDetailViewModel viewModel = mEnrollmentViewModel;
    // With no view model, nothing is registered and every view keeps its last content.
    if (viewModel == null) {
      return;
    }
    updateLiveDataRegistration(0, viewModel.getName());
    updateLiveDataRegistration(1, viewModel.getStaffName());
    updateLiveDataRegistration(2, viewModel.getDates());
    updateLiveDataRegistration(3, viewModel.getDays());
    updateLiveDataRegistration(4, viewModel.getTimes());
    updateLiveDataRegistration(5, viewModel.getDescription());
    updateLiveDataRegistration(6, viewModel.getSignUpState());
    // A null LiveData value passed to setText shows empty text, so an unset field clears its view
    // rather than keeping old text.
    enrollmentName.setText(viewModel.getName().getValue());
    enrollmentStaff.setText(viewModel.getStaffName().getValue());
    enrollmentDates.setText(viewModel.getDates().getValue());
    enrollmentDays.setText(viewModel.getDays().getValue());
    enrollmentTimes.setText(viewModel.getTimes().getValue());
    enrollmentDescription.setText(viewModel.getDescription().getValue());
    Status2 state = viewModel.getSignUpState().getValue();
    // The button is off while the state is PendingState or DoneState and on for null, FailedState
    // or any other state. For example, PendingState gives false and FailedState gives true.
    signUpButton.setEnabled(!(state instanceof Status2.PendingState) && !(state instanceof Status2.DoneState));
    // DoneState shows the fixed signed-up string. FailedState with a non-null message formats that
    // message into the failure string. Every other case, including a FailedState without a
    // message, clears the status line.
    if (state instanceof Status2.DoneState) {
      signUpStatus.setText(R.string.enrollment_signed_up);
    } else if (state instanceof Status2.FailedState && ((Status2.FailedState) state).getMessage() != null) {
      signUpStatus.setText(getRoot().getContext().getString(R.string.enrollment_sign_up_failed,
          ((Status2.FailedState) state).getMessage()));
    } else {
      signUpStatus.setText(null);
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
