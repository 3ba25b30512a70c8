/*
 * Three states for adding a payment; only the fields-required state carries data, a
 * CanCreateProfile value.
 */
package com.weldaza.fma.feature.profile.presentation

import result.CanCreateProfile

sealed class AddPaymentState {
    object Idle: AddPaymentState()
    data class AddPaymentRequiresFields(
        val canCreateProfile: CanCreateProfile,
    ): AddPaymentState()
    object Submitted: AddPaymentState()
}
