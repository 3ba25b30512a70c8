/*
 * Sealed set of cancellation outcomes, where only SignInToClass and CannotCancel carry data: a
 * throwable and a phone number.
 */
package com.weldaza.fma.feature.book.presentation

sealed class CancelState {
    object Cancelling : CancelState()
    object Cancelled : CancelState()
    data class SignInToClass(val throwable: Throwable) : CancelState()
    data class CannotCancel(val phoneNumber: String) : CancelState()
    object CancelDismissed : CancelState()
    object AddClientFailed : CancelState()
}
