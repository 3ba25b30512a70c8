/*
 * Checks the liability waiver field against the waiver settings, which are fetched again on every
 * call, and it ignores the validation mode.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

class LiabilityWaiverValidator(
    private val getLiabilityWaiver: GetLiabilityWaiver,
) :
    ProfileFieldValidator<LiabilityWaiverAgreementState> {

    override suspend fun validate(
        field: FieldState<LiabilityWaiverAgreementState>,
        mode: ProfileFieldValidator.ValidationMode,
    ): ValidationResult {
        val waiver = getLiabilityWaiver()

        return when {
            // A disabled or optional waiver passes whatever the field holds.
            !waiver.enabled -> ValidationResult.Valid
            !waiver.required -> ValidationResult.Valid
            // Only an explicit NO fails, so every other agreement state passes when the waiver is
            // enabled and required.
            field.value == LiabilityWaiverAgreementState.NO -> ValidationResult.Invalid(WaiverNotAgreed)
            else -> ValidationResult.Valid
        }
    }

    object WaiverNotAgreed : ProfileEditorValidator.ValidationError
}
