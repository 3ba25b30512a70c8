/*
 * Binds the quick-picker dialog's LinearLayout root to its list, loading frame, other-locations
 * button and two nested layouts. The nested layouts are an empty state and the selected location,
 * each wrapped in its own binding. inflate builds the view and hands it to bind, which looks
 * children up in order and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

public final class QuickPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyLayoutBinding emptyState;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final Button pickerOtherLocations;

  @NonNull
  public final QuickPickerItemBinding selectedLocation;

  private QuickPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyLayoutBinding emptyState, @NonNull RecyclerView list,
      @NonNull FrameLayout loading, @NonNull Button pickerOtherLocations,
      @NonNull QuickPickerItemBinding selectedLocation) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.list = list;
    this.loading = loading;
    this.pickerOtherLocations = pickerOtherLocations;
    this.selectedLocation = selectedLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added by hand, so the returned root is the
    // inflated view rather than the parent. The parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_quick_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickPickerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      // The nested layout is found as a plain View and only then wrapped. A missing child inside
      // it is reported by EmptyLayoutBinding.bind, not by this method.
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups. A failure inside it throws before
      // list, loading or the button are checked.
      EmptyLayoutBinding binding__emptyState = EmptyLayoutBinding.bind(emptyLayout);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pickerOtherLocations;
      Button pickerOtherLocations = ViewBindings.findChildViewById(rootView, id);
      if (pickerOtherLocations == null) {
        break missingId;
      }

      id = R.id.selectedLocationView;
      // The selected-location row is another nested layout. Its own title, subtitle and star are
      // checked by QuickPickerItemBinding.bind.
      View selectedLocationView = ViewBindings.findChildViewById(rootView, id);
      if (selectedLocationView == null) {
        break missingId;
      }
      QuickPickerItemBinding binding_selectedLocation = QuickPickerItemBinding.bind(selectedLocationView);

      // The root must be a LinearLayout; any other root type fails on this cast.
      return new QuickPickerDialogBinding((LinearLayout) rootView, binding__emptyState, list,
          loading, pickerOtherLocations, binding_selectedLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
