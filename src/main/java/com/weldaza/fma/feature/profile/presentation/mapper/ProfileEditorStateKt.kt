/*
 * Maps the profile editor state three ways: it merges a client state with a pending one, converts
 * the state into a SubscriberClientProfile for saving, and builds the ProfileState that drives the
 * form. Merging works field by field. Each field is taken from the pending state when a predicate
 * accepts it, and the waiver follows its own rule. Conversion reads each field's value,
 * substitutes an empty string for null text, and takes the identity and name values from the
 * ConnectUserProfile. Building maps each field with its required flag and an error mapper, then
 * picks Finished or FormLoaded from validate().
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.ConnectUserProfile
import app.model.Country
import app.model.GenderOption
import app.model.LiabilityWaiverEntity
import app.model.Province2
import app.model.ReferralType
import app.model.StringId
import app.model.SubscriberClientProfile
import app.model.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.presentation.DateValidationError
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProfileFormView
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.feature.profile.presentation.SaveButtonView
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.liabilityWaiverValidator
import config.ProfileEditorParams
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Keeps a failed pending waiver field, otherwise an already agreed client waiver field,
 * else the pending one.
 */
private fun selectWaiverField(
    client: SubscriberClientProfileEditorState,
    pending: SubscriberClientProfileEditorState
): FieldState<LiabilityWaiverAgreementState> =
    when {
        // This branch is checked first, so a failure on the pending waiver is kept even when the
        // client already agreed. For example, a client at YES with a failed pending field returns
        // the pending field.
        pending.liabilityWaiverAgreementState.hasFailure() ->
            pending.liabilityWaiverAgreementState
        // A waiver the client already agreed to is not replaced by a pending field without a
        // failure, such as one that is Unset or holds another answer.
        client.liabilityWaiverAgreementState.value == LiabilityWaiverAgreementState.YES ->
            client.liabilityWaiverAgreementState
        else ->
            pending.liabilityWaiverAgreementState
    }

/**
 * Merges this state with [pending]: each field is taken from [pending] when it qualifies,
 * otherwise from this state.
 */
internal fun SubscriberClientProfileEditorState.mergeWithPending(
    pending: SubscriberClientProfileEditorState
): SubscriberClientProfileEditorState {
    // The waiver goes through selectWaiverField. First and last name accept the pending field only
    // when its value is neither null nor empty, so a pending "" keeps the client's name. Every
    // other field takes the pending field whenever it is not Unset, so a pending empty value does
    // replace the client's value.
    return SubscriberClientProfileEditorState(
        liabilityWaiverAgreementState = selectWaiverField(this, pending),
        cellPhone = preferredOrFallback(pending, this, { it.cellPhone }),
        address = preferredOrFallback(pending, this, { it.address }),
        city = preferredOrFallback(pending, this, { it.city }),
        state = preferredOrFallback(pending, this, { it.state }),
        zip = preferredOrFallback(pending, this, { it.zip }),
        country = preferredOrFallback(pending, this, { it.country }),
        emailOptIn = preferredOrFallback(pending, this, { it.emailOptIn }),
        emergencyContactName = preferredOrFallback(pending, this, { it.emergencyContactName }),
        emergencyContactRelationship = preferredOrFallback(pending, this, { it.emergencyContactRelationship }),
        emergencyContactPhone = preferredOrFallback(pending, this, { it.emergencyContactPhone }),
        emergencyContactEmail = preferredOrFallback(pending, this, { it.emergencyContactEmail }),
        birthDate = preferredOrFallback(pending, this, { it.birthDate }),
        gender = preferredOrFallback(pending, this, { it.gender }),
        referredBy = preferredOrFallback(pending, this, { it.referredBy }),
        firstName = preferredOrFallback(pending, this, { it.firstName }) { !it.value.isNullOrEmpty() },
        homePhone = preferredOrFallback(pending, this, { it.homePhone }),
        lastName = preferredOrFallback(pending, this, { it.lastName }) { !it.value.isNullOrEmpty() },
        middleName = preferredOrFallback(pending, this, { it.middleName }),
        workPhone = preferredOrFallback(pending, this, { it.workPhone })
    )
}

/**
 * T keeps the exact FieldState subtype the selector returns, so the result can be passed straight
 * to the matching constructor parameter. By default, any state other than FieldState.Unset counts
 * as a usable preferred value.
 */
private fun <D, T : FieldState<D>> preferredOrFallback(
    preferred: SubscriberClientProfileEditorState,
    fallback: SubscriberClientProfileEditorState,
    selector: (SubscriberClientProfileEditorState) -> T,
    takePreferredIf: (T) -> Boolean = { it !is FieldState.Unset<*> }
): T {
    // The selector runs on the preferred state first. It is called on the fallback only when
    // takePreferredIf rejects the preferred field.
    val preferredValue = selector(preferred)
    return if (takePreferredIf(preferredValue)) preferredValue
    else selector(fallback)
}

/**
 * Converts the editor state values to a [SubscriberClientProfile] object ready to be saved.
 * [fromConnectUser] being the reference for some values that the user cannot edit.
 */
internal fun SubscriberClientProfileEditorState.toUserProfileUpdate(
    fromConnectUser: ConnectUserProfile,
    siteId: StringId
) = SubscriberClientProfile(
    identityUserId = fromConnectUser.identityUserId,
    siteId = siteId,
    addressLine = address.value.orEmpty(),
    birthDate = birthDate.value,
    city = city.value.orEmpty(),
    countryCode = country.value?.code.orEmpty(),
    email = fromConnectUser.username,
    emailOptIn = emailOptIn.value,
    emergencyContactInfoEmail = emergencyContactEmail.value.orEmpty(),
    emergencyContactInfoName = emergencyContactName.value.orEmpty(),
    emergencyContactInfoPhone = emergencyContactPhone.value.orEmpty(),
    emergencyContactInfoRelationship = emergencyContactRelationship.value.orEmpty(),
    firstName = fromConnectUser.firstName,
    gender = gender.value?.name.orEmpty(),
    homePhone = homePhone.value.orEmpty(),
    isCompany = false,
    isMale = gender.value?.name.equals("male", ignoreCase = true),
    lastName = fromConnectUser.lastName,
    liabilityRelease = liabilityWaiverAgreementState.value.isAgreed(),
    middleName = middleName.value.orEmpty(),
    mobilePhone = cellPhone.value.orEmpty(),
    postalCode = zip.value.orEmpty(),
    referredBy = referredBy.value?.name.orEmpty(),
    state = state.value?.code.orEmpty(),
    workPhone = workPhone.value.orEmpty()
)

/**
 * Maps the current editor state into the UI models required to drive the profile form.
 *
 * The resulting [ProfileState] reflects the save button availability, individual field
 * presentations (selections, dates, phone inputs, etc.), and the validation status.
 * Formatter, date range and error mappers default to the values of [params].
 */
internal fun SubscriberClientProfileEditorState.buildEditorState(
    params: ProfileEditorParams,
    requiredFields: SubscriberProfileRequiredFieldsEntity,
    genderOptions: List<GenderOption>,
    referralOptions: List<ReferralType>,
    countryList: List<Country>,
    stateList: List<Province2>,
    userIdentityInfo: ProfileUser,
    liabilityWaiverEntity: LiabilityWaiverEntity,
    birthDateFormatter: DateTimeFormatter = params.birthDateFormatter,
    minDate: LocalDate = params.minBirthDate,
    maxDate: LocalDate = params.maxBirthDate,
    requiredFieldError: (ProfileEditorValidator.ValidationError) -> String = { params.requiredFieldError },
    dateErrorMapper: (DateValidationError) -> String = { params.dateError },
    countryErrorMapper: (ProfileEditorValidator.ValidationError) -> String = { params.countryError },
    stateErrorMapper: (ProfileEditorValidator.ValidationError) -> String = { params.stateError }
): ProfileState {
    // Each field is mapped with its own flag from requiredFields. Gender and province share
    // selectionPlaceholder as their not-applicable text.
    val genderField = gender.selectionField(
        required = requiredFields.gender,
        options = genderOptions,
        notApplicableText = params.selectionPlaceholder,
        errorMapper = requiredFieldError
    )
    val referredByField = referredBy.toCountryEditorState(
        required = requiredFields.referredBy,
        options = referralOptions,
        errorMapper = requiredFieldError
    )
    // Country is required whenever address or state is required. For example, address false and
    // state true gives required = true.
    val countryField = country.countryField(
        required = requiredFields.address || requiredFields.state,
        options = countryList,
        errorMapper = countryErrorMapper
    )
    // Province errors go through stateErrorMapper, and country errors go through
    // countryErrorMapper, rather than through the generic required-field mapper.
    val provinceEditorState = state.toProvinceEditorState(
        required = requiredFields.state,
        options = stateList,
        notApplicableText = params.selectionPlaceholder,
        errorMapper = stateErrorMapper
    )
    // The birth date is checked against the minDate..maxDate range. Generic validation errors use
    // requiredFieldError, while DateValidationError values use dateErrorMapper.
    val birthDateField = birthDate.toPresentation(
        required = requiredFields.birthDate,
        formatter = birthDateFormatter,
        minDate = minDate,
        maxDate = maxDate,
        genericErrorMapper = requiredFieldError,
        dateErrorMapper = dateErrorMapper
    )
    // The waiver is required only when the entity is both required and enabled. For example,
    // required = true with enabled = false yields required = false.
    val waiverField = liabilityWaiverAgreementState.liabilityWaiverValidator(
        required = liabilityWaiverEntity.required && liabilityWaiverEntity.enabled,
        errorMapper = requiredFieldError
    )
    // Email opt-in is mapped without a required flag from requiredFields.
    val emailOptInField = emailOptIn.toBooleanFieldPresentation(errorMapper = requiredFieldError)
    // Each phone field takes its own required flag: mobilePhone, workPhone and homePhone.
    val cellPhoneField = cellPhone.toTextFieldPresentation(requiredFields.mobilePhone, requiredFieldError)
    val workPhoneField = workPhone.toTextFieldPresentation(requiredFields.workPhone, requiredFieldError)
    val homePhoneField = homePhone.toTextFieldPresentation(requiredFields.homePhone, requiredFieldError)
    val addressField = address.toTextFieldPresentation(requiredFields.address, requiredFieldError)
    val cityField = city.toTextFieldPresentation(requiredFields.city, requiredFieldError)
    val zipField = zip.toTextFieldPresentation(requiredFields.postalCode, requiredFieldError)
    // All four emergency contact fields share the single emergencyContact flag. The same flag also
    // sets emergencyContactGroupVisible below, so the group is shown exactly when it is required.
    val contactNameField = emergencyContactName.toTextFieldPresentation(requiredFields.emergencyContact, requiredFieldError)
    val contactRelationshipField =
        emergencyContactRelationship.toTextFieldPresentation(requiredFields.emergencyContact, requiredFieldError)
    val contactPhoneField = emergencyContactPhone.toTextFieldPresentation(requiredFields.emergencyContact, requiredFieldError)
    val contactEmailField = emergencyContactEmail.toTextFieldPresentation(requiredFields.emergencyContact, requiredFieldError)
    val middleNameField = middleName.toTextFieldPresentation(requiredFields.middleName, requiredFieldError)

    // Visibility here comes from required flags. additionalInfoHeaderVisible is true when any one
    // of birthDate, middleName, gender or referredBy is required. With all four false, the header
    // is hidden.
    val formView = ProfileFormView(
        genderView = genderField,
        referralView = referredByField,
        countryView = countryField,
        provinceView = provinceEditorState,
        birthDateView = birthDateField,
        liabilityWaiverView = waiverField,
        emailOptInView = emailOptInField,
        cellPhoneView = cellPhoneField,
        workPhoneView = workPhoneField,
        homePhoneView = homePhoneField,
        addressView = addressField,
        cityView = cityField,
        postalCodeView = zipField,
        emergencyContactName = contactNameField,
        emergencyContactRelationshipView = contactRelationshipField,
        emergencyContactPhoneView = contactPhoneField,
        emergencyContactEmailView = contactEmailField,
        middleNameView = middleNameField,
        emergencyContactGroupVisible = requiredFields.emergencyContact,
        additionalInfoHeaderVisible =
            requiredFields.birthDate || requiredFields.middleName ||
                requiredFields.gender || requiredFields.referredBy
    )
    // The identity view is built from userIdentityInfo, not from this editor state. params
    // supplies the empty-name text and the two colors.
    val identityFieldView = userIdentityInfo.toFullNameField(
        emptyFullName = params.emptyFullName,
        emptyFullNameColor = params.emptyFullNameColor,
        fullNameColor = params.fullNameColor
    )

    // Only the VALID result of validate() leads to Finished, which carries the form and identity
    // views but no save button. Any other validation result falls through to FormLoaded.
    return if (validate() == SubscriberClientProfileEditorState.ValidationState.VALID) {
        ProfileState.Finished(formView, identityFieldView)
    } else {
        // The save button is enabled in this branch. shouldShowErrorMessage comes from
        // hasErrors(), so a state that is not VALID but reports no errors shows no error message.
        ProfileState.FormLoaded(
            saveButtonView = SaveButtonView(
                isEnabled = true,
                shouldShowErrorMessage = hasErrors()
            ),
            profileFormView = formView,
            identityView = identityFieldView
        )
    }
}
