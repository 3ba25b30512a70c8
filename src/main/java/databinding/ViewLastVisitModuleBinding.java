/*
 * Fills the home last-visit card from a view model that exposes the visit and five display flags
 * as observable values. Setting the view model marks the binding dirty and requests a rebind.
 * executeBindings() then registers all six values in slots 0 to 5 and recomputes every view from
 * their current contents. A change to any one of them, reported through onFieldChange, therefore
 * redraws the whole card. The review and metrics buttons forward taps to the view model held at
 * the time of the tap.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.home.presentation.LastVisitModel;
import com.weldaza.fma.feature.home.presentation.SpotReservationState;
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel;
import com.weldaza.fma.imaging.ImageLoader2;

import app.dateformat.TimeRangeFormatter;

/**
 * Binding of view_last_visit_module.xml, the home tab's last-visit card: the visit's name, time, staff (with the
 * staff's image when there is one) and reserved spot, the member's rating of it, and its review and metrics buttons.
 */
public class ViewLastVisitModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final TextView visitName;

  @NonNull
  public final TextView visitTime;

  @NonNull
  public final TextView staffName;

  @NonNull
  public final ImageView staffImage;

  @NonNull
  public final TextView spotReservationLabel;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Button reviewButton;

  @NonNull
  public final Button metricsButton;

  @Nullable
  private LastVisitViewModel mLastVisitViewModel;

  private boolean dirty = true;

  public ViewLastVisitModuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 matches slots 0 to 5 used in executeBindings(): visit, staff image, rating bar, spot
    // label, review button and metrics button.
    super(bindingComponent, root, 6);
    setRootTag(root);
    this.header = root.findViewById(R.id.header);
    this.visitName = root.findViewById(R.id.visit_name);
    this.visitTime = root.findViewById(R.id.visit_time);
    this.staffName = root.findViewById(R.id.staff_name);
    this.staffImage = root.findViewById(R.id.staff_image);
    this.spotReservationLabel = root.findViewById(R.id.spot_reservation_label);
    this.ratingBar = root.findViewById(R.id.rating_bar);
    this.reviewButton = root.findViewById(R.id.review_button);
    this.metricsButton = root.findViewById(R.id.metrics_button);
    // The listener reads the field on each tap instead of capturing a view model. A later setter
    // call therefore takes effect without re-registering, and a tap with no view model does
    // nothing.
    reviewButton.setOnClickListener(view -> {
      LastVisitViewModel viewModel = mLastVisitViewModel;
      if (viewModel != null) {
        viewModel.bookLastVisit();
      }
    });
    metricsButton.setOnClickListener(view -> {
      LastVisitViewModel viewModel = mLastVisitViewModel;
      if (viewModel != null) {
        viewModel.refreshVisitWithMetrics();
      }
    });
  }

  public void setLastVisitViewModel(@Nullable LastVisitViewModel lastVisitViewModel) {
    this.mLastVisitViewModel = lastVisitViewModel;
    invalidateAll();
  }

  @Nullable
  public LastVisitViewModel getLastVisitViewModel() {
    return mLastVisitViewModel;
  }

  @NonNull
  public static ViewLastVisitModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_last_visit_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewLastVisitModuleBinding(null, root);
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
  protected void executeBindings() {
    // Cleared first, so a change reported while this runs marks the binding dirty again and is not
    // lost.
    dirty = false;
    LastVisitViewModel viewModel = mLastVisitViewModel;
    if (viewModel == null) {
      return;
    }
    updateLiveDataRegistration(0, viewModel.getLastVisit());
    updateLiveDataRegistration(1, viewModel.getShouldShowStaffImage());
    updateLiveDataRegistration(2, viewModel.getShouldShowRatingBar());
    updateLiveDataRegistration(3, viewModel.getShowSpotReservationLabel());
    updateLiveDataRegistration(4, viewModel.getReviewButtonVisibility());
    updateLiveDataRegistration(5, viewModel.getShouldShowViewMetricsButton());

    // A null visit leaves name, time and staff name empty, since setText(null) shows no text.
    LastVisitModel visit = viewModel.getLastVisit().getValue();
    visitName.setText(visit == null ? null : visit.getName());
    // The date and time of the same start value are joined with a comma and a space.
    visitTime.setText(visit == null ? null : TimeRangeFormatter.INSTANCE.formatDate(visit.getStartDateTime()) + ", "
        + TimeRangeFormatter.INSTANCE.formatTime(visit.getStartDateTime()));
    staffName.setText(visit == null ? null : visit.getStaffFullName());

    // Boolean.TRUE.equals treats a null or unset flag as false, so the image stays hidden until
    // the flag is true.
    boolean showStaffImage = Boolean.TRUE.equals(viewModel.getShouldShowStaffImage().getValue());
    staffImage.setVisibility(showStaffImage ? View.VISIBLE : View.GONE);
    if (showStaffImage) {
      ImageLoader2.INSTANCE.with(staffImage.getContext()).load(visit.getImage()).into(staffImage);
    }

    boolean showSpot = Boolean.TRUE.equals(viewModel.getShowSpotReservationLabel().getValue());
    spotReservationLabel.setVisibility(showSpot ? View.VISIBLE : View.GONE);
    SpotReservationState spot = visit == null ? null : visit.getSpotReservationState();
    // The label text is set only when the label is shown and the visit has a reservation state;
    // otherwise it is cleared.
    spotReservationLabel.setText(showSpot && spot != null ? spot.getLabel(getRoot().getContext()) : null);

    boolean showRating = Boolean.TRUE.equals(viewModel.getShouldShowRatingBar().getValue());
    ratingBar.setVisibility(showRating ? View.VISIBLE : View.GONE);
    // Without a review, the bar shows 0 stars.
    ratingBar.setRating(visit != null && visit.getReview() != null ? visit.getReview().getRating() : 0f);

    Integer reviewVisibility = viewModel.getReviewButtonVisibility().getValue();
    // The view model supplies a View visibility constant directly; null, as before any value is
    // posted, hides the button.
    reviewButton.setVisibility(reviewVisibility == null ? View.GONE : reviewVisibility);
    // The button reads as edit when the visit already has a review, and as rate otherwise.
    reviewButton.setText(visit != null && visit.getReview() != null
        ? R.string.edit_review_button_text : R.string.rate_visit_button_text);
    metricsButton.setVisibility(
        Boolean.TRUE.equals(viewModel.getShouldShowViewMetricsButton().getValue()) ? View.VISIBLE : View.GONE);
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
