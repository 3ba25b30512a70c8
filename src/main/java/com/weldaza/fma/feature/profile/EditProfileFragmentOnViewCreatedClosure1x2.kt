/*
 * Renders each ProfileState onto the edit-profile screen and feeds some of its values back to the
 * fragment's view model. renderState always runs in the same order: an animated constraint update,
 * the save menu item, the three section groups, a per-state branch, then the optional
 * call-location, identity and form sub-views. The text watchers and check listeners held as fields
 * are handed to the matching bindWith calls, so the inputs bound here report edits through them.
 * Every state passes through the shared steps, and only the when block differs by state.
 */
package com.weldaza.fma.feature.profile

import android.text.TextWatcher
import android.widget.CompoundButton
import androidx.core.view.isVisible
import binders.bindWith
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.common.view.updateConstraintsAnimated
import com.weldaza.fma.feature.profile.presentation.ProfileState
import app.ui.binding.EditProfileBinding
import timber.log.Timber

/**
 * Holds only its constructor arguments, so one instance can render any number of states in a row
 * wherever a (ProfileState) -> Unit callback is expected.
 */
internal class EditProfileFragmentOnViewCreatedClosure1x2(
    private val binding: EditProfileBinding,
    private val fragment: EditProfileFragment,
    private val emailOptInCheckChangedListener: CompoundButton.OnCheckedChangeListener,
    private val liabilityCheckChangedListener: CompoundButton.OnCheckedChangeListener,
    private val onCellPhoneChanged: TextWatcher,
    private val onWorkPhoneChanged: TextWatcher,
    private val onHomePhoneChanged: TextWatcher,
    private val onCityChanged: TextWatcher,
    private val onAddressChanged: TextWatcher,
    private val onZipChanged: TextWatcher,
    private val onEmergencyContactEmailChanged: TextWatcher,
    private val onEmergencyContactNameChanged: TextWatcher,
    private val onEmergencyContactPhoneChanged: TextWatcher,
    private val onEmergencyContactRelationshipChanged: TextWatcher,
    private val onMiddleNameChanged: TextWatcher
) : (ProfileState) -> Unit {

    /**
     * Delegates to renderState so the object can be called as a function.
     */
    override fun invoke(state: ProfileState) = renderState(state)

    fun renderState(state: ProfileState) {
        // Runs first for every state, and the state is captured in the new callback object passed
        // to updateConstraintsAnimated.
        binding.root.updateConstraintsAnimated(EditProfileFragmentOnViewCreatedClosure1x2x1(binding, state))

        // When findSaveMenuItem returns null, the save item is left as it is and rendering goes
        // on.
        fragment.findSaveMenuItem(binding)?.run {
            isVisible = state.saveButtonView.isVisible
            isEnabled = state.saveButtonView.isEnabled
        }

        // These three visibility flags are applied for every state, including Loading and
        // ErrorState, so a state that hides a group hides it even when the when block below does
        // nothing for that state.
        binding.formFieldsFlow.isVisible = state.isFormViewVisible
        binding.userAccountGroup.isVisible = state.isAccountViewVisible
        binding.callLocationGroup.isVisible = state.isCallLocationViewVisible

        // Only ErrorState, Finished and Empty do extra work here, while Loading, AccountLoaded,
        // CallToCreateSubscriberClientProfile and FormLoaded rely on the shared steps above and
        // below.
        when (state) {
            ProfileState.Loading -> Unit
            is ProfileState.ErrorState -> {
                // Logs the state's error with the tag EditProfileView, then shows the state's
                // header and subheader in the empty layout, with a fragment-bound callback as the
                // third argument.
                Timber.tag("EditProfileView").e(state.error, "Failed to load profile")
                binding.emptyLayout.bindErrorMessage(
                    state.header,
                    state.subHeader,
                    EditProfileFragmentOnViewCreatedClosure1x2x3(fragment)
                )
            }
            // Nothing to render for these states here.
            is ProfileState.AccountLoaded,
            is ProfileState.CallToCreateSubscriberClientProfile,
            is ProfileState.FormLoaded -> Unit
            is ProfileState.Finished -> {
                // A second animated constraint update, applied after the one at the top of
                // renderState for the same state.
                binding.root.updateConstraintsAnimated(EditProfileFragmentOnViewCreatedClosure1x2x4(binding))
                // Registers an event observer on the view model each time a Finished state is
                // rendered.
                fragment.viewModel.observeEvents(EditProfileFragmentOnViewCreatedClosure1x2x5(binding, fragment))
            }
            ProfileState.Empty -> {
                val title = fragment.getString(R.string.profile_logged_out_header)
                // Shows the logged-out header with an empty subheader and the default profile
                // drawable.
                binding.emptyLayout.bindEmptyMessage(title, "", R.drawable.ic_profile_default)
            }
        }

        // Each of the three optional sub-views below is skipped when null, and the widgets then
        // keep whatever was last bound to them.
        state.callLocationView?.run {
            fragment.bindCallLocation(binding.callLocationLayout, this)
        }

        state.identityView?.run {
            // First and last name are pushed to the view model on every render that carries an
            // identity view, not only when they change.
            fragment.viewModel.setFirstName(firstName)
            fragment.viewModel.setLastName(lastName)
            binding.userFullName.text = fullName
            binding.userFullName.setTextColor(color)
            binding.userEmailAddress.isVisible = hasEmailAddress
            binding.userEmailAddress.text = emailAddress
        }

        // Each bindWith pairs a field's state with its layout and input, plus either an adapter
        // from the fragment, a check listener or a text watcher from this object's fields.
        state.profileFormView?.run {

            countryView.bindWith(binding.countryLayout, binding.countryInput, fragment.countryAdapter)
            provinceView.bindWith(binding.stateLayout, binding.stateInput, fragment.stateAdapter)
            genderView.bindWith(binding.genderLayout, binding.genderInput, fragment.genderAdapter)
            referralView.bindWith(binding.referredByLayout, binding.referredByInput, fragment.referredByAdapter)
            emailOptInView.bindWith(
                binding.emailOptInLayout,
                binding.emailOptInCheckbox,
                emailOptInCheckChangedListener
            )

            // Copies the opt-in display value into the view model right after binding the
            // checkbox, so both hold the same value.
            fragment.viewModel.setEmailOptIn(emailOptInView.displayValue)

            liabilityWaiverView.bindWith(
                binding.liabilityWaiverLayout,
                binding.liabilityWaiverCheckbox,
                liabilityCheckChangedListener
            )
            cellPhoneView.bindWith(binding.cellPhoneLayout, binding.cellPhoneInput, onCellPhoneChanged)
            workPhoneView.bindWith(binding.workPhoneLayout, binding.workPhoneInput, onWorkPhoneChanged)
            homePhoneView.bindWith(binding.homePhoneLayout, binding.homePhoneInput, onHomePhoneChanged)
            cityView.bindWith(binding.cityLayout, binding.cityInput, onCityChanged)
            addressView.bindWith(binding.streetAddressLayout, binding.streetAddressInput, onAddressChanged)
            postalCodeView.bindWith(binding.postalCodeLayout, binding.postalCodeInput, onZipChanged)

            emergencyContactEmailView.bindWith(
                binding.emergencyContactEmailLayout,
                binding.emergencyContactEmailInput,
                onEmergencyContactEmailChanged
            )

            emergencyContactName.bindWith(
                binding.emergencyContactNameLayout,
                binding.emergencyContactNameInput,
                onEmergencyContactNameChanged
            )

            emergencyContactPhoneView.bindWith(
                binding.emergencyContactPhoneLayout,
                binding.emergencyContactPhoneInput,
                onEmergencyContactPhoneChanged
            )

            emergencyContactRelationshipView.bindWith(
                binding.emergencyContactRelationshipLayout,
                binding.emergencyContactRelationshipInput,
                onEmergencyContactRelationshipChanged
            )

            middleNameView.bindWith(binding.middleNameLayout, binding.middleNameInput, onMiddleNameChanged)

            // The birthday field is set directly instead of through bindWith, and its text is
            // replaced with displayValue on every render.
            binding.birthdayLayout.isVisible = birthDateView.isVisible
            binding.birthdayLayout.isEnabled = birthDateView.isEnabled
            binding.birthdayInput.setText(birthDateView.displayValue)

            // Errors are assigned here only for the birthday and gender layouts.
            binding.birthdayLayout.error = birthDateView.error
            binding.genderLayout.error = genderView.error

            binding.emergencyContactInfoHeader.isVisible = emergencyContactGroupVisible
            binding.additionalInfoHeader.isVisible = additionalInfoHeaderVisible
        }
    }
}
