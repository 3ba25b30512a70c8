/*
 * Binds the profile editor layout: a toolbar, a scrolling form of address, phone, emergency
 * contact and additional info fields, two checkboxes, and included empty and loading layouts.
 * Every view is looked up once in the constructor through find, which throws NullPointerException
 * naming the missing resource, so a binding either holds all its views or is never made. inflate
 * and bind both end in the same private constructor, and the included layouts are bound through
 * their own bind methods from the views found here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weldaza.bsma.R;
import com.weldaza.fma.feature.profile.NoInputAutocompleteTextView;

/** The profile editor's views (layout fragment_edit_profile): its toolbar, the member's header and the form's fields. */
public final class EditProfileBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout userAccountGroup;

  @NonNull
  public final TextView userFullName;

  @NonNull
  public final TextView userEmailAddress;

  @NonNull
  public final LinearLayout callLocationGroup;

  @NonNull
  public final TextView callLocationLayout;

  @NonNull
  public final LinearLayout formFieldsFlow;

  /**
   * Each input is bound both as its TextInputLayout and its inner edit view, so callers can set
   * errors or hints on the layout and read text from the input.
   */
  @NonNull
  public final TextInputLayout countryLayout;

  /**
   * Country and state use MaterialAutoCompleteTextView, which can show a dropdown of choices,
   * unlike the plain text inputs.
   */
  @NonNull
  public final MaterialAutoCompleteTextView countryInput;

  @NonNull
  public final TextInputLayout streetAddressLayout;

  @NonNull
  public final TextInputEditText streetAddressInput;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final TextInputLayout postalCodeLayout;

  @NonNull
  public final TextInputEditText postalCodeInput;

  @NonNull
  public final TextInputLayout stateLayout;

  @NonNull
  public final MaterialAutoCompleteTextView stateInput;

  @NonNull
  public final TextInputLayout cellPhoneLayout;

  @NonNull
  public final TextInputEditText cellPhoneInput;

  @NonNull
  public final TextInputLayout homePhoneLayout;

  @NonNull
  public final TextInputEditText homePhoneInput;

  @NonNull
  public final TextInputLayout workPhoneLayout;

  @NonNull
  public final TextInputEditText workPhoneInput;

  @NonNull
  public final TextView emergencyContactInfoHeader;

  @NonNull
  public final TextInputLayout emergencyContactNameLayout;

  @NonNull
  public final TextInputEditText emergencyContactNameInput;

  @NonNull
  public final TextInputLayout emergencyContactRelationshipLayout;

  @NonNull
  public final TextInputEditText emergencyContactRelationshipInput;

  @NonNull
  public final TextInputLayout emergencyContactPhoneLayout;

  @NonNull
  public final TextInputEditText emergencyContactPhoneInput;

  @NonNull
  public final TextInputLayout emergencyContactEmailLayout;

  @NonNull
  public final TextInputEditText emergencyContactEmailInput;

  @NonNull
  public final TextView additionalInfoHeader;

  @NonNull
  public final TextInputLayout middleNameLayout;

  @NonNull
  public final TextInputEditText middleNameInput;

  @NonNull
  public final TextInputLayout birthdayLayout;

  @NonNull
  public final TextInputEditText birthdayInput;

  @NonNull
  public final TextInputLayout genderLayout;

  /**
   * Gender and referred-by use the app's NoInputAutocompleteTextView rather than the Material one
   * used for country and state.
   */
  @NonNull
  public final NoInputAutocompleteTextView genderInput;

  @NonNull
  public final TextInputLayout referredByLayout;

  @NonNull
  public final NoInputAutocompleteTextView referredByInput;

  @NonNull
  public final FrameLayout emailOptInLayout;

  /**
   * The email opt-in and liability waiver checkboxes each sit in their own FrameLayout, and both
   * frame and box are bound, so hiding a frame also hides its box.
   */
  @NonNull
  public final CheckBox emailOptInCheckbox;

  @NonNull
  public final FrameLayout liabilityWaiverLayout;

  @NonNull
  public final CheckBox liabilityWaiverCheckbox;

  /**
   * emptyLayout and loadingOverlay hold bindings of included layouts, not views, so their children
   * are reached through those bindings.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  @NonNull
  public final LoadingIndicatorBinding loadingOverlay;

  /**
   * Private, so a binding is only built through bind, whether after inflate or on an existing
   * view.
   */
  private EditProfileBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // Lookups run in field order; the first missing id throws and stops the rest.
    this.toolbar = find(rootView, R.id.toolbar);
    this.scrollView = find(rootView, R.id.scrollView);
    this.userAccountGroup = find(rootView, R.id.userAccountGroup);
    this.userFullName = find(rootView, R.id.userFullName);
    this.userEmailAddress = find(rootView, R.id.userEmailAddress);
    this.callLocationGroup = find(rootView, R.id.callLocationGroup);
    this.callLocationLayout = find(rootView, R.id.callLocationLayout);
    this.formFieldsFlow = find(rootView, R.id.formFieldsFlow);
    this.countryLayout = find(rootView, R.id.countryLayout);
    this.countryInput = find(rootView, R.id.countryInput);
    this.streetAddressLayout = find(rootView, R.id.streetAddressLayout);
    this.streetAddressInput = find(rootView, R.id.streetAddressInput);
    this.cityLayout = find(rootView, R.id.cityLayout);
    this.cityInput = find(rootView, R.id.cityInput);
    this.postalCodeLayout = find(rootView, R.id.postalCodeLayout);
    this.postalCodeInput = find(rootView, R.id.postalCodeInput);
    this.stateLayout = find(rootView, R.id.stateLayout);
    this.stateInput = find(rootView, R.id.stateInput);
    this.cellPhoneLayout = find(rootView, R.id.cellPhoneLayout);
    this.cellPhoneInput = find(rootView, R.id.cellPhoneInput);
    this.homePhoneLayout = find(rootView, R.id.homePhoneLayout);
    this.homePhoneInput = find(rootView, R.id.homePhoneInput);
    this.workPhoneLayout = find(rootView, R.id.workPhoneLayout);
    this.workPhoneInput = find(rootView, R.id.workPhoneInput);
    this.emergencyContactInfoHeader = find(rootView, R.id.emergencyContactInfoHeader);
    this.emergencyContactNameLayout = find(rootView, R.id.emergencyContactNameLayout);
    this.emergencyContactNameInput = find(rootView, R.id.emergencyContactNameInput);
    this.emergencyContactRelationshipLayout = find(rootView, R.id.emergencyContactRelationshipLayout);
    this.emergencyContactRelationshipInput = find(rootView, R.id.emergencyContactRelationshipInput);
    this.emergencyContactPhoneLayout = find(rootView, R.id.emergencyContactPhoneLayout);
    this.emergencyContactPhoneInput = find(rootView, R.id.emergencyContactPhoneInput);
    this.emergencyContactEmailLayout = find(rootView, R.id.emergencyContactEmailLayout);
    this.emergencyContactEmailInput = find(rootView, R.id.emergencyContactEmailInput);
    this.additionalInfoHeader = find(rootView, R.id.additionalInfoHeader);
    this.middleNameLayout = find(rootView, R.id.middleNameLayout);
    this.middleNameInput = find(rootView, R.id.middleNameInput);
    this.birthdayLayout = find(rootView, R.id.birthdayLayout);
    this.birthdayInput = find(rootView, R.id.birthdayInput);
    this.genderLayout = find(rootView, R.id.genderLayout);
    this.genderInput = find(rootView, R.id.genderInput);
    this.referredByLayout = find(rootView, R.id.referredByLayout);
    this.referredByInput = find(rootView, R.id.referredByInput);
    this.emailOptInLayout = find(rootView, R.id.emailOptInLayout);
    this.emailOptInCheckbox = find(rootView, R.id.emailOptInCheckbox);
    this.liabilityWaiverLayout = find(rootView, R.id.liabilityWaiverLayout);
    this.liabilityWaiverCheckbox = find(rootView, R.id.liabilityWaiverCheckbox);
    // The included layout's root is found by the include's id and then bound by its own binding
    // class; the loading overlay below follows the same steps.
    this.emptyLayout = EmptyLayoutBinding.bind(find(rootView, R.id.emptyLayout));
    this.loadingOverlay = LoadingIndicatorBinding.bind(find(rootView, R.id.loadingOverlay));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params without attaching; a true attachToParent then adds the
    // root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the root is not a ConstraintLayout, before any
    // lookup runs.
    return new EditProfileBinding((ConstraintLayout) rootView);
  }

  /**
   * The generic return lets each field assignment take its own view type; a view of the wrong type
   * for an id fails at that assignment with ClassCastException.
   */
  @NonNull
  private static <T extends View> T find(@NonNull View rootView, int id) {
    // findChildViewById searches the root's descendants and returns null when no view has the id.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the numeric id into its package:type/name form, so the message names
      // the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
