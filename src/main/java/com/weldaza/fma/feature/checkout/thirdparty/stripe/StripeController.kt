package com.weldaza.fma.feature.checkout.thirdparty.stripe

import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import kotlinx.coroutines.flow.Flow

/**
 * What a checkout asks of the screen's payment sheet: the presentations to run on it, and where its result goes (the
 * lifecycle observer reads them as [pendingPresentations] and [onPaymentSheetResult]).
 */
interface StripeController {
    val paymentSheetFlow: Flow<(PaymentSheet) -> Unit>

    fun onResult(result: PaymentSheetResult)

    /**
     * These two are aliases of paymentSheetFlow and onResult, so an implementer provides only
     * those two.
     */
    val pendingPresentations: Flow<(PaymentSheet) -> Unit> get() = paymentSheetFlow

    fun onPaymentSheetResult(result: PaymentSheetResult) = onResult(result)
}
