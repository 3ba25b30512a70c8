/*
 * Closed set of actions a checkout screen can emit. Code entries and account-credit toggles carry
 * their input, and the rest are singleton objects.
 */
package com.weldaza.fma.views.viewmodels

sealed class CheckoutEvent {
    object Confirm: CheckoutEvent()
    class PromoCodeEntered(val codeInputted: String) : CheckoutEvent()
    class GiftCodeEntered(val codeInputted: String) : CheckoutEvent()
    class AccountCreditApplied(val accountCreditId: String, val isApplied: Boolean) : CheckoutEvent()
    object Dismiss : CheckoutEvent()
    object Back: CheckoutEvent()
    object Retry: CheckoutEvent()
}
