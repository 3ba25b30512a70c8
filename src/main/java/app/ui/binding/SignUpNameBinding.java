/*
 * Binds a sign-up step that collects first name, last name and country. bind searches the root for
 * each required id in turn, turns the included toolbar into its own binding, and either returns a
 * SignUpNameBinding with every reference or throws naming the first id that was missing. The root
 * must be a ConstraintLayout and is exposed only through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SignUpNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included toolbar rather than a raw view.
   */
  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final TextView beforeYouSignInLabel;

  @NonNull
  public final TextInputLayout countryContainer;

  /**
   * An AutoCompleteTextView, not an edit text, so the country is picked through its drop-down
   * behaviour; no adapter is attached here.
   */
  @NonNull
  public final AutoCompleteTextView countryDropDown;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameContainer;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameContainer;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView stepNumber;

  @NonNull
  public final TextView updateYourInfoMessage;

  /**
   * Private, with bind as the only caller. Arguments follow field order, with the toolbar binding
   * first after the root.
   */
  private SignUpNameBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolbarBinding appToolbar,
      @NonNull TextView beforeYouSignInLabel, @NonNull TextInputLayout countryContainer,
      @NonNull AutoCompleteTextView countryDropDown, @NonNull TextInputEditText firstName,
      @NonNull TextInputLayout firstNameContainer, @NonNull TextInputEditText lastName,
      @NonNull TextInputLayout lastNameContainer, @NonNull Button nextButton,
      @NonNull TextView stepNumber, @NonNull TextView updateYourInfoMessage) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.beforeYouSignInLabel = beforeYouSignInLabel;
    this.countryContainer = countryContainer;
    this.countryDropDown = countryDropDown;
    this.firstName = firstName;
    this.firstNameContainer = firstNameContainer;
    this.lastName = lastName;
    this.lastNameContainer = lastNameContainer;
    this.nextButton = nextButton;
    this.stepNumber = stepNumber;
    this.updateYourInfoMessage = updateYourInfoMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run top to bottom and stop at the first null. Example: if stepNumber and
   * updateYourInfoMessage are both absent, the break happens at stepNumber, so only that id
   * appears in the message.
   */
  @NonNull
  public static SignUpNameBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // The toolbar's own views are checked by AppToolbarBinding.bind here, so a fault inside it
      // throws from there before beforeYouSignInLabel is looked up.
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.beforeYouSignInLabel;
      TextView beforeYouSignInLabel = ViewBindings.findChildViewById(rootView, id);
      if (beforeYouSignInLabel == null) {
        break missingId;
      }

      id = R.id.countryContainer;
      TextInputLayout countryContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryContainer == null) {
        break missingId;
      }

      id = R.id.countryDropDown;
      AutoCompleteTextView countryDropDown = ViewBindings.findChildViewById(rootView, id);
      if (countryDropDown == null) {
        break missingId;
      }

      // Each text field and its TextInputLayout are looked up separately under their own ids, and
      // both must exist.
      id = R.id.firstName;
      TextInputEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.firstNameContainer;
      TextInputLayout firstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstNameContainer == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextInputEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameContainer;
      TextInputLayout lastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastNameContainer == null) {
        break missingId;
      }

      // A Button is required under this id; a different view type fails with ClassCastException
      // rather than the missing-view message.
      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.stepNumber;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.updateYourInfoMessage;
      TextView updateYourInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateYourInfoMessage == null) {
        break missingId;
      }

      // This cast is the only check on the root's type. A root that is not a ConstraintLayout
      // passes every lookup and then throws ClassCastException here.
      return new SignUpNameBinding((ConstraintLayout) rootView, binding_appToolbar,
          beforeYouSignInLabel, countryContainer, countryDropDown, firstName, firstNameContainer,
          lastName, lastNameContainer, nextButton, stepNumber, updateYourInfoMessage);
    }
    // Reached only through break. getResourceName expands the int to a package:type/entry name,
    // and the resulting NullPointerException reports a layout mismatch rather than a null
    // argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
