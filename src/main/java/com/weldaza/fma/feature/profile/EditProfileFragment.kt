/*
 * Wires the edit-profile form to EditSubscriberClientProfileViewModel. Every input listener
 * forwards its value to a view model setter, and a render closure built once in onViewCreated
 * redraws the form on each state emission. The binding exists only between onCreateView and
 * onDestroyView, and all listeners and result observers are registered against it in
 * onViewCreated. The birth date and the waiver signature come back from other screens as
 * navigation and fragment results. Save animates a layout change, then asks the view model to
 * save.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.model.Country
import app.model.GenderOption
import app.model.Province2
import app.model.ReferralType
import app.ui.binding.EditProfileBinding
import com.weldaza.bsma.R
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.common.view.updateConstraintsAnimated
import com.weldaza.fma.feature.profile.DatePickerDialogFragment.Companion.observeResult
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.presentation.PhoneNumberState
import com.weldaza.fma.feature.profile.presentation.ProfileBirthDateView
import org.koin.androidx.viewmodel.ext.android.viewModel
import similarity.SimilarityMatcher

/**
 * The profile editor: the selected user's client profile at the selected studio as a form of the fields the studio
 * requires; each change is kept as pending (the birthday picked in [DatePickerDialogFragment]), and the toolbar's save
 * sends the profile once the form is valid.
 */
class EditProfileFragment : Fragment() {

    /**
     * Koin scopes it to the fragment, so its state outlives view recreation and the new view is
     * redrawn from it.
     */
    val viewModel: EditSubscriberClientProfileViewModel by viewModel()

    /**
     * Lazy, so the adapter is built on first use. It starts with no items, matches typed text by
     * its start, and its callback forwards a country to setCountry.
     */
    val countryAdapter: AutoCompleteAdapter<Country> by lazy(
        EditProfileFragmentSpecialInlinedAutoCompleteAdapterDefaultClosure(
            this, ROW_LAYOUT, ROW_TEXT, emptyList(), startsWithMatcher, SIMILARITY_THRESHOLD, { viewModel.setCountry(it) }
        )
    )

    /**
     * Built the same way over provinces, with its callback going to setProvince.
     */
    val stateAdapter: AutoCompleteAdapter<Province2> by lazy(
        EditProfileFragmentSpecialInlinedAutoCompleteAdapterDefaultClosure2(
            this, ROW_LAYOUT, ROW_TEXT, emptyList(), startsWithMatcher, SIMILARITY_THRESHOLD, { viewModel.setProvince(it) }
        )
    )

    /**
     * The gender and referral adapters take no matcher or callback, so their picks arrive only
     * through the item click listeners below.
     */
    val genderAdapter: AutoCompleteAdapter<GenderOption> by lazy(
        EditProfileFragmentSpecialInlinedNoFilterAutoCompleteAdapterDefaultClosure(this, ROW_LAYOUT, ROW_TEXT, emptyList())
    )

    val referredByAdapter: AutoCompleteAdapter<ReferralType> by lazy(
        EditProfileFragmentSpecialInlinedNoFilterAutoCompleteAdapterDefaultClosure2(this, ROW_LAYOUT, ROW_TEXT, emptyList())
    )

    /**
     * Nullable so the view hierarchy is not held after onDestroyView.
     */
    private var binding: EditProfileBinding? = null

    /**
     * Inflated without attaching to the container, because the fragment manager adds the root
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditProfileBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local copy gives every listener below a non-null binding to close over.
        val binding = binding ?: return

        binding.toolbar.inflateMenu(R.menu.menu_edit_profile)
        // The menu handler gets the same binding, so it needs no null check.
        binding.toolbar.setOnMenuItemClickListener { onMenuItemClicked(binding, it) }

        // A picked row is mapped by position to the adapter's current value list.
        binding.countryInput.setOnItemClickListener { _, _, position, _ -> viewModel.setCountry(countryAdapter.getValue(position)) }
        // Text typed but never picked from the list is passed to autoFix when the field loses
        // focus.
        binding.countryInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) countryAdapter.autoFix(binding.countryInput.text)
        }
        binding.stateInput.setOnItemClickListener { _, _, position, _ -> viewModel.setProvince(stateAdapter.getValue(position)) }
        binding.stateInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) stateAdapter.autoFix(binding.stateInput.text)
        }
        binding.genderInput.setOnItemClickListener { _, _, position, _ -> viewModel.setGender(genderAdapter.getValue(position)) }
        binding.referredByInput.setOnItemClickListener { _, _, position, _ ->
            viewModel.setReferralType(referredByAdapter.getValue(position))
        }

        // A tap before the first state arrives, or while it has no birth date view, opens nothing.
        binding.birthdayInput.setOnClickListener {
            viewModel.state.value?.profileFormView?.birthDateView?.let { openBirthDatePicker(it) }
        }
        // Listens under BIRTH_DATE_RESULT, the same key openBirthDatePicker passes to the picker,
        // so the chosen date arrives here.
        findNavController().observeResult(R.id.editProfileFragment, BIRTH_DATE_RESULT) { viewModel.setBirthDate(it) }

        // Registered on the child fragment manager, where the signature dialog is shown. A result
        // without the SIGNED flag reads false and records NO.
        childFragmentManager.setFragmentResultListener(LiabilityWaiverSignatureDialogFragment.RESULT_KEY, viewLifecycleOwner) { _, result ->
            viewModel.setLiabilityWaiverAgreement(
                if (result.getBoolean(LiabilityWaiverSignatureDialogFragment.SIGNED)) LiabilityWaiverAgreementState.YES
                else LiabilityWaiverAgreementState.NO
            )
        }

        // render receives every listener. Each doAfterTextChanged call attaches its watcher now
        // and also returns it, so render holds the same watcher objects that are attached.
        val render = EditProfileFragmentOnViewCreatedClosure1x2(
            binding = binding,
            fragment = this,
            emailOptInCheckChangedListener = CompoundButton.OnCheckedChangeListener { _, checked ->
                viewModel.setEmailOptIn(checked)
            },
            liabilityCheckChangedListener = CompoundButton.OnCheckedChangeListener { _, checked ->
                viewModel.setLiabilityWaiverAgreement(
                    if (checked) LiabilityWaiverAgreementState.TENTATIVE else LiabilityWaiverAgreementState.NO
                )
                // A checked waiver is read and signed before it counts as agreed
                if (checked) LiabilityWaiverSignatureDialogFragment().show(childFragmentManager, LiabilityWaiverSignatureDialogFragment.TAG)
            },
            onCellPhoneChanged = binding.cellPhoneInput.doAfterTextChanged { viewModel.setCellPhone(it.toString()) },
            onWorkPhoneChanged = binding.workPhoneInput.doAfterTextChanged { viewModel.setWorkPhone(it.toString()) },
            onHomePhoneChanged = binding.homePhoneInput.doAfterTextChanged { viewModel.setHomePhone(it.toString()) },
            onCityChanged = binding.cityInput.doAfterTextChanged { viewModel.setCity(it.toString()) },
            onAddressChanged = binding.streetAddressInput.doAfterTextChanged { viewModel.setAddress(it.toString()) },
            onZipChanged = binding.postalCodeInput.doAfterTextChanged { viewModel.setZip(it.toString()) },
            onEmergencyContactEmailChanged = binding.emergencyContactEmailInput.doAfterTextChanged {
                viewModel.setEmergencyContactEmail(it.toString())
            },
            onEmergencyContactNameChanged = binding.emergencyContactNameInput.doAfterTextChanged {
                viewModel.setEmergencyContactName(it.toString())
            },
            onEmergencyContactPhoneChanged = binding.emergencyContactPhoneInput.doAfterTextChanged {
                viewModel.setEmergencyContactPhone(it.toString())
            },
            onEmergencyContactRelationshipChanged = binding.emergencyContactRelationshipInput.doAfterTextChanged {
                viewModel.setEmergencyContactRelationship(it.toString())
            },
            onMiddleNameChanged = binding.middleNameInput.doAfterTextChanged { viewModel.setMiddleName(it.toString()) },
        )
        // Observed on the view lifecycle, so emissions stop at onDestroyView, when binding becomes
        // null.
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, since the fragment can outlive its view on the back stack.
        binding = null
    }

    /**
     * Returns true only for save, so other items fall through to default handling.
     */
    private fun onMenuItemClicked(binding: EditProfileBinding, menuItem: MenuItem): Boolean =
        when (menuItem.itemId) {
            R.id.save -> {
                // The constraint animation is applied from the binding before the view model is
                // asked to save.
                binding.root.updateConstraintsAnimated(EditProfileFragmentOnViewCreatedClosure1x3x1x1(binding))
                viewModel.save()
                true
            }
            else -> false
        }

    /** The picker opens on the birth date (the latest allowed when there is none) and allows the field's dates. */
    private fun openBirthDatePicker(field: ProfileBirthDateView) {
        // Dates travel in the bundle as epoch-day longs, built by ConnectV3Service.toBundle with
        // this fragment's result key.
        findNavController().navigate(
            R.id.datePickerDialogFragment,
            ConnectV3Service(
                initialDateEpochDay = (field.entity ?: field.maxDate).toEpochDay(),
                minDateEpochDay = field.minDate.toEpochDay(),
                maxDateEpochDay = field.maxDate.toEpochDay(),
                resultKey = BIRTH_DATE_RESULT,
            ).toBundle()
        )
    }

    /**
     * Null until the toolbar menu holding the save item has been inflated.
     */
    fun findSaveMenuItem(binding: EditProfileBinding): MenuItem? = binding.toolbar.menu.findItem(R.id.save)

    /**
     * Shows the call-the-location label, with the display number appended when one is available.
     */
    fun bindCallLocation(layout: TextView, phoneNumber: PhoneNumberState) {
        layout.text = when (phoneNumber) {
            is PhoneNumberState.PhoneNumberAvailable ->
                "${getString(R.string.profile_editor_call_location)} ${phoneNumber.displayPhoneNumber}"
            PhoneNumberState.PhoneNumberUnavailable -> getString(R.string.profile_editor_call_location)
        }
    }

    private companion object {
        /**
         * The platform's one-line dropdown row and its text view id, shared by all four adapters.
         */
        const val ROW_LAYOUT = android.R.layout.simple_dropdown_item_1line
        const val ROW_TEXT = android.R.id.text1
        /**
         * startsWithMatcher scores only 0 or 1, so 0.5 keeps exactly the prefix matches: "Ca"
         * scores 1 against "Canada" and 0 against "Mexico".
         */
        const val SIMILARITY_THRESHOLD = 0.5
        /**
         * The class name in the key keeps it distinct from other results on the same nav
         * controller.
         */
        const val BIRTH_DATE_RESULT = "EditProfileFragment.birthDate"

        // A term scores 1 where it begins with the typed text (QueryMatcher compares the term's start of that length)
        val startsWithMatcher = SimilarityMatcher { first, second -> if (first == second) 1.0 else 0.0 }
    }
}
