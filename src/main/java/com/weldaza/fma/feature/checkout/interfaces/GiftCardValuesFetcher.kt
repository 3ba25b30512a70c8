/*
 * Suspending contract that turns raw GiftCardConnect values into a PaymentMethodState.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.state.GiftCardConnect
import app.checkout.state.PaymentMethodState

interface GiftCardValuesFetcher {
    suspend fun loadGiftCardValues(rawGCValues: GiftCardConnect): PaymentMethodState
}
