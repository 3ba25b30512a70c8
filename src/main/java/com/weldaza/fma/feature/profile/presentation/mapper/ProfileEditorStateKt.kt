package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.ConnectUserProfile
import app.model.Country
import app.model.GenderOption
import app.model.LiabilityWaiverEntity
import entity.Province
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
        pending.liabilityWaiverAgreementState.hasFailure() ->
            pending.liabilityWaiverAgreementState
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

private fun <D, T : FieldState<D>> preferredOrFallback(
    preferred: SubscriberClientProfileEditorState,
    fallback: SubscriberClientProfileEditorState,
    selector: (SubscriberClientProfileEditorState) -> T,
    takePreferredIf: (T) -> Boolean = { it.value != null }
): T {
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
    id = fromConnectUser.identityUserId,
    siteId = siteId,
    address = address.value.orEmpty(),
    birthDate = birthDate.value,
    city = city.value.orEmpty(),
    country = country.value?.code.orEmpty(),
    email = fromConnectUser.email,
    emailOptIn = emailOptIn.value,
    emergencyContactEmail = emergencyContactEmail.value.orEmpty(),
    emergencyContactName = emergencyContactName.value.orEmpty(),
    emergencyContactPhone = emergencyContactPhone.value.orEmpty(),
    emergencyContactRelationship = emergencyContactRelationship.value.orEmpty(),
    firstName = fromConnectUser.firstName,
    gender = gender.value?.name.orEmpty(),
    homePhone = homePhone.value.orEmpty(),
    isEnableSMS = false,
    isMale = gender.value?.name.equals("male", ignoreCase = true),
    lastName = fromConnectUser.lastName,
    liabilityWaiverAgreed = liabilityWaiverAgreementState.value.isAgreed(),
    middleName = middleName.value.orEmpty(),
    cellPhone = cellPhone.value.orEmpty(),
    zip = zip.value.orEmpty(),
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
    stateList: List<Province>,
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
    val genderField = selectionField(
        currentState = gender,
        isRequired = requiredFields.gender,
        options = genderOptions,
        placeholder = params.selectionPlaceholder,
        requiredErrorMessage = requiredFieldError
    )
    val referredByField = referralField(
        currentValue = referredBy,
        isRequired = requiredFields.referredBy,
        options = referralOptions,
        requiredErrorMessage = requiredFieldError
    )
    val countryField = countryField(
        currentState = country,
        isEnabled = true,
        countries = countryList,
        requiredErrorMessage = countryErrorMapper
    )
    val provinceEditorState = toProvinceEditorState(
        currentState = state,
        isRequired = requiredFields.state,
        provinces = stateList,
        placeholder = params.selectionPlaceholder,
        requiredErrorMessage = stateErrorMapper
    )
    val birthDateField = toDateFieldPresentation(
        currentState = birthDate,
        isRequired = requiredFields.birthDate,
        birthDateFormatter = birthDateFormatter,
        minDate = minDate,
        maxDate = maxDate,
        requiredErrorMessage = requiredFieldError,
        dateValidationErrorMapper = dateErrorMapper
    )
    val waiverField = liabilityWaiverValidator(
        currentState = liabilityWaiverAgreementState,
        isRequired = liabilityWaiverEntity.isRequired() && liabilityWaiverEntity.isEnabled(),
        requiredErrorMessage = requiredFieldError
    )
    val emailOptInField = toBooleanFieldPresentation(
        currentState = emailOptIn,
        requiredErrorMessage = requiredFieldError
    )
    val cellPhoneField = toTextFieldPresentation(
        currentState = cellPhone,
        isRequired = requiredFields.mobilePhone,
        requiredErrorMessage = requiredFieldError
    )
    val workPhoneField = toTextFieldPresentation(
        currentState = workPhone,
        isRequired = requiredFields.workPhone,
        requiredErrorMessage = requiredFieldError
    )
    val homePhoneField = toTextFieldPresentation(
        currentState = homePhone,
        isRequired = requiredFields.homePhone,
        requiredErrorMessage = requiredFieldError
    )
    val addressField = toTextFieldPresentation(
        currentState = address,
        isRequired = requiredFields.address,
        requiredErrorMessage = requiredFieldError
    )
    val cityField = toTextFieldPresentation(
        currentState = city,
        isRequired = requiredFields.city,
        requiredErrorMessage = requiredFieldError
    )
    val zipField = toTextFieldPresentation(
        currentState = zip,
        isRequired = requiredFields.postalCode,
        requiredErrorMessage = requiredFieldError
    )
    val contactNameField = toTextFieldPresentation(
        currentState = emergencyContactName,
        isRequired = requiredFields.emergencyContact,
        requiredErrorMessage = requiredFieldError
    )
    val contactRelationshipField = toTextFieldPresentation(
        currentState = emergencyContactRelationship,
        isRequired = requiredFields.emergencyContact,
        requiredErrorMessage = requiredFieldError
    )
    val contactPhoneField = toTextFieldPresentation(
        currentState = emergencyContactPhone,
        isRequired = requiredFields.emergencyContact,
        requiredErrorMessage = requiredFieldError
    )
    val contactEmailField = toTextFieldPresentation(
        currentState = emergencyContactEmail,
        isRequired = requiredFields.emergencyContact,
        requiredErrorMessage = requiredFieldError
    )
    val middleNameField = toTextFieldPresentation(
        currentState = middleName,
        isRequired = requiredFields.middleName,
        requiredErrorMessage = requiredFieldError
    )

    val formView = ProfileFormView(
        gender = genderField,
        referredBy = referredByField,
        country = countryField,
        state = provinceEditorState,
        birthDate = birthDateField,
        liabilityWaiverAgreementState = waiverField,
        emailOptIn = emailOptInField,
        cellPhone = cellPhoneField,
        workPhone = workPhoneField,
        homePhone = homePhoneField,
        address = addressField,
        city = cityField,
        zip = zipField,
        emergencyContactName = contactNameField,
        emergencyContactRelationship = contactRelationshipField,
        emergencyContactPhone = contactPhoneField,
        emergencyContactEmail = contactEmailField,
        middleName = middleNameField,
        showEmergencyContact = requiredFields.emergencyContact,
        hasAdditionalInformation =
            requiredFields.birthDate || requiredFields.middleName ||
                requiredFields.gender || requiredFields.referredBy
    )
    val identityFieldView = toFullNameField(
        user = userIdentityInfo,
        firstNameError = params.firstNameError,
        lastNameError = params.lastNameError,
        isRequired = params.isNameRequired
    )

    return if (validate() == SubscriberClientProfileEditorState.ValidationState.VALID) {
        ProfileState.Finished(formView, identityFieldView)
    } else {
        ProfileState.FormLoaded(
            saveButtonView = SaveButtonView(
                isEnabled = true,
                shouldShowErrorMessage = hasErrors()
            ),
            profileInfo = formView,
            userNameInfo = identityFieldView
        )
    }
}
