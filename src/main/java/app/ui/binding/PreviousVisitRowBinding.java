/*
 * Gives typed access to the twelve child views of a past-visit row under a ConstraintLayout root.
 * inflate builds the fragment_profile_schedule_previous_visit_row layout without attaching it,
 * adds it to the parent only when asked, and hands it to bind. bind looks up every child in a
 * fixed order and either returns the finished binding or throws, naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

/** The view binding of fragment_profile_schedule_previous_visit_row: a past visit row of the profile schedule. */
public final class PreviousVisitRowBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView timeZone;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView className;

  @NonNull
  public final TextView staffName;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final ImageView spotIcon;

  @NonNull
  public final TextView spotName;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button viewMetricsActionButton;

  private PreviousVisitRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView startDate, @NonNull TextView startTime, @NonNull TextView timeZone, @NonNull TextView duration, @NonNull TextView className, @NonNull TextView staffName, @NonNull TextView locationName, @NonNull ImageView spotIcon, @NonNull TextView spotName, @NonNull RatingBar ratingBar, @NonNull Button actionButton, @NonNull Button viewMetricsActionButton) {
    this.rootView = rootView;
    this.startDate = startDate;
    this.startTime = startTime;
    this.timeZone = timeZone;
    this.duration = duration;
    this.className = className;
    this.staffName = staffName;
    this.locationName = locationName;
    this.spotIcon = spotIcon;
    this.spotName = spotName;
    this.ratingBar = ratingBar;
    this.actionButton = actionButton;
    this.viewMetricsActionButton = viewMetricsActionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviousVisitRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching the root. The parent is still passed so
    // the root gets layout parameters suited to that parent's type.
    View root = inflater.inflate(R.layout.fragment_profile_schedule_previous_visit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviousVisitRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, looks up the view and breaks on null. If, say, the first eleven views
    // exist but view_metrics_action_button does not, id holds R.id.view_metrics_action_button when
    // the block exits, and the exception reports that id.
    missingId: {
      // The resource ids use underscores while the fields use camel case, so R.id.start_date feeds
      // startDate. Renaming an id in the layout means changing the matching constant here.
      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.time_zone;
      TextView timeZone = ViewBindings.findChildViewById(rootView, id);
      if (timeZone == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.class_name;
      TextView className = ViewBindings.findChildViewById(rootView, id);
      if (className == null) {
        break missingId;
      }

      id = R.id.staff_name;
      TextView staffName = ViewBindings.findChildViewById(rootView, id);
      if (staffName == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.spot_icon;
      ImageView spotIcon = ViewBindings.findChildViewById(rootView, id);
      if (spotIcon == null) {
        break missingId;
      }

      id = R.id.spot_name;
      TextView spotName = ViewBindings.findChildViewById(rootView, id);
      if (spotName == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      // The generic lookup is assigned to a RatingBar. A view of another type under rating_bar
      // therefore fails with ClassCastException here rather than returning null.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.view_metrics_action_button;
      Button viewMetricsActionButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMetricsActionButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views. The root is cast to ConstraintLayout,
      // which throws ClassCastException for any other root type.
      return new PreviousVisitRowBinding((ConstraintLayout) rootView, startDate, startTime, timeZone, duration, className, staffName, locationName, spotIcon, spotName, ratingBar, actionButton, viewMetricsActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
