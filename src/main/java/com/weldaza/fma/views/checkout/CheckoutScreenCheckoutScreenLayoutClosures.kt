package com.weldaza.fma.views.checkout

import com.weldaza.fma.views.viewmodels.CheckoutEvent

// The checkout layout's row actions, each sent to the screen's action handler. The promo code row asks for its code
// through PromoCodeEntered and the gift card rows for a number through GiftCodeEntered (the handler opens the entry).

/** The promo code row's add. */
internal class CheckoutScreenCheckoutScreenLayoutClosure2x1x4x1x1(private val onCheckoutAction: (CheckoutEvent) -> Unit) : () -> Unit {
    /**
     * The code is empty, so the handler opens the entry rather than applying a code.
     */
    override fun invoke() = onCheckoutAction(CheckoutEvent.PromoCodeEntered(""))
}

/** The applied promo code row's tap, which asks for another code. */
internal class CheckoutScreenCheckoutScreenLayoutClosure2x1x4x2x1(private val onCheckoutAction: (CheckoutEvent) -> Unit) : () -> Unit {
    /**
     * Same event as the row's add, so both taps open the same entry.
     */
    override fun invoke() = onCheckoutAction(CheckoutEvent.PromoCodeEntered(""))
}

/** The add-gift-card row. */
internal class CheckoutScreenCheckoutScreenLayoutClosure2x1x5x1x1(private val onCheckoutAction: (CheckoutEvent) -> Unit) : () -> Unit {
    /**
     * Empty number: the handler opens the gift card entry.
     */
    override fun invoke() = onCheckoutAction(CheckoutEvent.GiftCodeEntered(""))
}

/** The gift card row's add. */
internal class CheckoutScreenCheckoutScreenLayoutClosure2x1x6x1x1(private val onCheckoutAction: (CheckoutEvent) -> Unit) : () -> Unit {
    /**
     * Same event as the add-gift-card row.
     */
    override fun invoke() = onCheckoutAction(CheckoutEvent.GiftCodeEntered(""))
}

/** The applied gift card row's tap, which asks for another number. */
internal class CheckoutScreenCheckoutScreenLayoutClosure2x1x6x2x1(private val onCheckoutAction: (CheckoutEvent) -> Unit) : () -> Unit {
    /**
     * Same event as the add, so every gift card tap opens the same entry.
     */
    override fun invoke() = onCheckoutAction(CheckoutEvent.GiftCodeEntered(""))
}

/** The account credit row's add: the credit is not applied yet. */
internal class CheckoutScreenCheckoutScreenLayoutClosure2x1x7x1(
    private val onCheckoutAction: (CheckoutEvent) -> Unit,
    private val uiState: CheckoutScreenState,
) : () -> Unit {
    /**
     * A missing credit id is sent as an empty string. The flag carries the credit's current state,
     * here not applied. The layout builds this closure on every composition without remember, so
     * the captured uiState stays current.
     */
    override fun invoke() = onCheckoutAction(CheckoutEvent.AccountCreditApplied(uiState.accountCredit.accountCreditId.orEmpty(), false))
}

/** The account credit row's remove: the credit is applied. */
internal class CheckoutScreenCheckoutScreenLayoutClosure2x1x7x2(
    private val onCheckoutAction: (CheckoutEvent) -> Unit,
    private val uiState: CheckoutScreenState,
) : () -> Unit {
    /**
     * Same id rule as the add. Here the flag carries that the credit is applied.
     */
    override fun invoke() = onCheckoutAction(CheckoutEvent.AccountCreditApplied(uiState.accountCredit.accountCreditId.orEmpty(), true))
}

/** The payment method row: choose or add the card that pays. */
internal class CheckoutScreenCheckoutScreenLayoutClosure2x1x8x1x1(private val onCheckoutAction: (CheckoutEvent) -> Unit) : () -> Unit {
    override fun invoke() = onCheckoutAction(CheckoutEvent.Confirm)
}

/** The buy button: run the checkout. */
internal class CheckoutScreenCheckoutScreenLayoutClosure2x2x1x1x1x1(private val onCheckoutAction: (CheckoutEvent) -> Unit) : () -> Unit {
    override fun invoke() = onCheckoutAction(CheckoutEvent.Retry)
}
