package com.weldaza.fma.feature.checkout.thirdparty.stripe

import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import kotlinx.coroutines.flow.Flow

/** What a checkout asks of the screen's payment sheet: the presentations to run on it, and where its result goes. */
interface StripeController {
    val pendingPresentations: Flow<(PaymentSheet) -> Unit>

    fun onPaymentSheetResult(result: PaymentSheetResult)
}
