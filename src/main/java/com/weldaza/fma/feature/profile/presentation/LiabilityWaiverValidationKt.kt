package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState

/**
 * Validate the state of the [LiabilityWaiverAgreementState].
 * Liability waiver will be considered valid if it is disabled or if the user agree.
 * @param required is the liability waiver enabled and required
 */
fun FieldState<LiabilityWaiverAgreementState>.liabilityWaiverValidator(
    required: Boolean,
    errorMapper: (ProfileEditorValidator.ValidationError) -> String,
) = object : ValidatedField<LiabilityWaiverAgreementState, Boolean> {

    override val isRequired: Boolean = required

    // A waiver that is not required is never an error. When required, only YES passes; NO and
    // TENTATIVE both fail.
    override val isError: Boolean = isRequired && when (this@liabilityWaiverValidator.value) {
        LiabilityWaiverAgreementState.YES -> false
        LiabilityWaiverAgreementState.NO, LiabilityWaiverAgreementState.TENTATIVE -> true
    }

    override val errorMessage: String? = this@liabilityWaiverValidator.mapValidated(errorMapper)

    // checked is taken from the value alone, so it does not depend on isRequired.
    override val checked: Boolean = this@liabilityWaiverValidator.value.isChecked()

    private val state = this@liabilityWaiverValidator.value
}
