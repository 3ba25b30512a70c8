/*
 * Adapts the checkout view model to StripeController, sending every payment sheet result back to
 * the model's Stripe handler.
 */
package com.weldaza.fma.views.viewmodels

import com.weldaza.fma.feature.checkout.thirdparty.stripe.StripeController
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import kotlinx.coroutines.flow.Flow

class StripeControllerImpl(model: CheckoutViewModel) : StripeController {
    private val model: CheckoutViewModel = model
    /**
     * Taken from the model once at construction, so the model must already hold this flow when the
     * controller is created.
     */
    override val paymentSheetFlow: Flow<(PaymentSheet) -> Unit> = model.paymentSheetFlow

    override fun onResult(result: PaymentSheetResult) {
        model.handleStripeResult(result)
    }
}
