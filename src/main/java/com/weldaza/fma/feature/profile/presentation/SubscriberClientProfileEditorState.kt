/*
 * Holds the editable state of a subscriber client profile form, with each field wrapped in a
 * FieldState that can be Unset, Pending or Validated. The class collects its fields into one list,
 * and the form-wide checks validate, hasErrors and isBlank all read that list. Because allFields
 * is built in the constructor, an update made through copy produces a fresh list.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import java.time.LocalDate
import app.model.Country
import app.model.GenderOption
import app.model.Province2
import app.model.ReferralType

/**
 * Each field starts Unset; some have a starting value, such as the waiver defaulting to NO,
 * birthDate to LocalDate.MAX and emailOptIn to false.
 */
data class SubscriberClientProfileEditorState(
    val liabilityWaiverAgreementState: FieldState<LiabilityWaiverAgreementState> = FieldState.Unset(
        LiabilityWaiverAgreementState.NO
    ),
    val cellPhone: FieldState<String> = FieldState.Unset(),
    val workPhone: FieldState<String> = FieldState.Unset(),
    val homePhone: FieldState<String> = FieldState.Unset(),
    val country: FieldState<Country?> = FieldState.Unset(),
    val address: FieldState<String> = FieldState.Unset(),
    val city: FieldState<String> = FieldState.Unset(),
    val state: FieldState<Province2?> = FieldState.Unset(),
    val zip: FieldState<String> = FieldState.Unset(),
    val emergencyContactName: FieldState<String> = FieldState.Unset(),
    val emergencyContactRelationship: FieldState<String> = FieldState.Unset(),
    val emergencyContactPhone: FieldState<String> = FieldState.Unset(),
    val emergencyContactEmail: FieldState<String> = FieldState.Unset(),
    val birthDate: FieldState<LocalDate> = FieldState.Unset(LocalDate.MAX),
    val gender: FieldState<GenderOption?> = FieldState.Unset(),
    val referredBy: FieldState<ReferralType?> = FieldState.Unset(),
    val firstName: FieldState<String> = FieldState.Unset(),
    val middleName: FieldState<String> = FieldState.Unset(),
    val lastName: FieldState<String> = FieldState.Unset(),
    val emailOptIn: FieldState<Boolean> = FieldState.Unset(false)
) {

    /**
     * A new constructor field must also be added here, or the three checks below will ignore it.
     */
    private val allFields: List<FieldState<*>> = listOf(
        this.liabilityWaiverAgreementState,
        this.cellPhone,
        this.workPhone,
        this.homePhone,
        this.country,
        this.address,
        this.city,
        this.state,
        this.zip,
        this.emergencyContactName,
        this.emergencyContactRelationship,
        this.emergencyContactPhone,
        this.emergencyContactEmail,
        this.birthDate,
        this.gender,
        this.referredBy,
        this.emailOptIn,
        this.firstName,
        this.middleName,
        this.lastName
    )

    // NOT_VALIDATED until every field holds a validation result; otherwise the merged result decides.
    fun validate(): ValidationState {
        val validatedFields = allFields.filterIsInstance<FieldState.Validated<*>>()
        // For example, with 19 Validated fields and 1 Pending field the counts differ, so the
        // result is NOT_VALIDATED.
        return if (validatedFields.size != allFields.size) {
            ValidationState.NOT_VALIDATED
        } else {
            // reduce cannot fail on an empty list here, because every field is Validated and the
            // list is never empty.
            val aggregatedResult = validatedFields
                .map { it.result }
                .reduce { acc, next -> acc.merge(next) }

            when (aggregatedResult) {
                is ValidationResult.Valid -> ValidationState.VALID
                else -> ValidationState.INVALID
            }
        }
    }

    fun hasErrors(): Boolean {
        // Returns true when at least one field is in the Pending state.
        return allFields.filterIsInstance<FieldState.Pending<*>>().isNotEmpty()
    }

    fun isBlank(): Boolean {
        // Returns true only when every field is still Unset, so editing any one field makes it
        // false.
        return allFields.filterIsInstance<FieldState.Unset<*>>().size == allFields.size
    }

    enum class ValidationState {
        NOT_VALIDATED,
        VALID,
        INVALID,
    }
}
