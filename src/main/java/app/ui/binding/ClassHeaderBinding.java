/*
 * Declares the view fields for a class header: text views for title, subtitle, date, duration,
 * location, price, staff, status and description, three ComposeView action slots, and two
 * containing layouts. Being an abstract ViewDataBinding, it keeps one bindable
 * ClassHeaderViewModel and leaves storing and applying it to the subclass behind
 * setClassHeaderViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassHeaderViewModel;

public abstract class ClassHeaderBinding extends ViewDataBinding {
  @Bindable
  protected ClassHeaderViewModel mClassHeaderViewModel;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView priceText;

  /**
   * The three ComposeView slots host Compose content inside this view-based layout; this class
   * only holds them and sets no content.
   */
  @NonNull
  public final ComposeView primaryAction;

  @NonNull
  public final ComposeView secondaryAction;

  @NonNull
  public final TextView staffText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ComposeView tertiaryAction;

  @NonNull
  public final TextView titleText;

  /**
   * Views are passed in the same order the fields are declared. The first three arguments go to
   * ViewDataBinding before any field is assigned.
   */
  protected ClassHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionText, LinearLayout contentLayout, TextView dateText,
      TextView durationText, TextView locationText, TextView priceText,
      ComposeView primaryAction, ComposeView secondaryAction, TextView staffText,
      TextView statusText, TextView subtitleText, ConstraintLayout headerLayout,
      ComposeView tertiaryAction, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.durationText = durationText;
    this.locationText = locationText;
    this.priceText = priceText;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
    this.staffText = staffText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.headerLayout = headerLayout;
    this.tertiaryAction = tertiaryAction;
    this.titleText = titleText;
  }

  /**
   * null is an accepted argument; what happens to the views on each call depends on the
   * implementing subclass.
   */
  public abstract void setClassHeaderViewModel(@Nullable ClassHeaderViewModel classHeaderViewModel);
}
