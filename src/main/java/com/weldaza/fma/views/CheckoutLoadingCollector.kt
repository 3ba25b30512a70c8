/*
 * Records on the activity whether a saved payment method exists, refreshing the flag on every
 * emission.
 */
package com.weldaza.fma.views

import kotlinx.coroutines.flow.FlowCollector
import app.checkout.state.CheckoutViewData

internal class CheckoutLoadingCollector(private val activity: CheckoutActivity) :
    FlowCollector<CheckoutViewData.PaymentMethodViewData> {
    override suspend fun emit(value: CheckoutViewData.PaymentMethodViewData) {
        // The flag is inverted: noPaymentMethodAvailable true stores false.
        activity.hasSavedPaymentCard = !value.noPaymentMethodAvailable
    }
}
