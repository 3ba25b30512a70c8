/*
 * Holds the phone number for the call-location view, or marks that none exists; an available
 * number carries both a raw form and a display form.
 */
package com.weldaza.fma.feature.profile.presentation

sealed class PhoneNumberState {
    data class PhoneNumberAvailable(
        val rawPhoneNumber: String,
        val displayPhoneNumber: String
    ) : PhoneNumberState()

    object PhoneNumberUnavailable : PhoneNumberState()
}
