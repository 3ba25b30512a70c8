/*
 * Returns a copy of the editor state with every field wrapped as Validated. Text fields are only
 * checked for presence, and only when the studio requires them, whatever the mode. Country,
 * province, birth date, gender and waiver go to their own validators with the mode. The
 * referred-by answer is checked here against the studio's referral types. The required fields are
 * fetched once per call and read for each field.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator.ValidationMode

/**
 * Validates every field of a [SubscriberClientProfileEditorState] against the studio's required fields
 * and options: each field comes back as [FieldState.Validated] with its result.
 */
class ProfileEditorValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val getReferralTypes: GetReferralTypes,
    private val countryValidator: CountryValidator,
    private val provinceValidator: ProvinceValidator,
    private val birthDateValidator: DateValidator,
    private val genderValidator: GenderValidator,
    private val liabilityWaiverValidator: LiabilityWaiverValidator,
) {

    suspend fun validate(
        state: SubscriberClientProfileEditorState,
        mode: ValidationMode = ValidationMode.STRICT,
    ): SubscriberClientProfileEditorState {
        val required = getRequiredSubscriberProfileFields()
        // Province is judged as a country and state pair, since a region only has meaning within
        // its country; it is checked whatever the required flags say.
        val regionResult = provinceValidator.validate(FieldState.Pending(state.country.value to state.state.value), mode)
        // Country is only checked when address or state is required; otherwise it is Valid, so an
        // unset country passes when neither field is required.
        val countryResult = if (required.address || required.state) {
            countryValidator.validate(state.country, mode)
        } else {
            ValidationResult.Valid
        }
        // All three emergency contact fields share one required flag, and the emergency email and
        // email opt-in are always Valid.
        return state.copy(
            liabilityWaiverAgreementState = state.liabilityWaiverAgreementState
                .validated(liabilityWaiverValidator.validate(state.liabilityWaiverAgreementState, mode)),
            cellPhone = state.cellPhone.validatedText(required.mobilePhone),
            workPhone = state.workPhone.validatedText(required.workPhone),
            homePhone = state.homePhone.validatedText(required.homePhone),
            country = state.country.validated(countryResult),
            address = state.address.validatedText(required.address),
            city = state.city.validatedText(required.city),
            state = state.state.validated(regionResult),
            zip = state.zip.validatedText(required.postalCode),
            emergencyContactName = state.emergencyContactName.validatedText(required.emergencyContact),
            emergencyContactRelationship = state.emergencyContactRelationship.validatedText(required.emergencyContact),
            emergencyContactPhone = state.emergencyContactPhone.validatedText(required.emergencyContact),
            emergencyContactEmail = state.emergencyContactEmail.validatedText(false),
            birthDate = state.birthDate.validated(birthDateValidator.validate(state.birthDate, mode)),
            gender = state.gender.validated(genderValidator.validate(state.gender, mode)),
            referredBy = state.referredBy.validated(validateReferredBy(state, required.referredBy, mode)),
            firstName = state.firstName.validatedText(required.firstName),
            middleName = state.middleName.validatedText(required.middleName),
            lastName = state.lastName.validatedText(required.lastName),
            emailOptIn = state.emailOptIn.validated(ValidationResult.Valid),
        )
    }

    /**
     * The checks run in order: not required, then missing, then lenient, then the studio's list,
     * so the list is fetched only in STRICT mode for a present answer.
     */
    private suspend fun validateReferredBy(
        state: SubscriberClientProfileEditorState,
        isRequired: Boolean,
        mode: ValidationMode,
    ): ValidationResult {
        val referredBy = state.referredBy.value
        return when {
            !isRequired -> ValidationResult.Valid
            // A required answer that is null or only whitespace is Missing even in LENIENT mode.
            referredBy == null || referredBy.name.isBlank() -> ValidationResult.Invalid(Missing)
            mode == ValidationMode.LENIENT -> ValidationResult.Valid
            // An empty referral list accepts any non-blank answer; otherwise contains compares
            // whole referral types by their equals.
            getReferralTypes().let { it.isEmpty() || it.contains(referredBy) } -> ValidationResult.Valid
            else -> ValidationResult.Invalid(UnknownReferralType)
        }
    }

    /**
     * Keeps the value and drops whatever state the field held before.
     */
    private fun <T> FieldState<T>.validated(result: ValidationResult): FieldState<T> =
        FieldState.Validated(value, result)

    /**
     * The cast lets null count like blank text: a required field holding null, "" or "  " gives
     * Missing.
     */
    private fun FieldState<String>.validatedText(isRequired: Boolean): FieldState<String> =
        validated(
            if (isRequired && (value as String?).isNullOrBlank()) ValidationResult.Invalid(Missing)
            else ValidationResult.Valid
        )

    /** A reason a field fails its validation. */
    interface ValidationError

    /** A required field left empty. */
    object Missing : ValidationError

    /** A "referred by" answer that is none of the studio's referral types. */
    object UnknownReferralType : ValidationError
}
