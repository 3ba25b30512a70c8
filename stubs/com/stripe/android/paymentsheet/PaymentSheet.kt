// Stand-in for Stripe's PaymentSheet (com.stripe.android.paymentsheet), not served by Maven Central: the sheet can't
// reach Stripe's servers here, so presenting it ends unpaid (a failed result); no payment is taken.
package com.stripe.android.paymentsheet

import androidx.activity.ComponentActivity

class PaymentSheet(
    private val activity: ComponentActivity,
    private val callback: PaymentSheetResultCallback,
) {
    /** Presents the sheet for the payment intent [paymentIntentClientSecret]; it ends [PaymentSheetResult.Failed]. */
    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration?) {
        activity.runOnUiThread {
            callback.onPaymentSheetResult(
                PaymentSheetResult.Failed(IllegalStateException("Stripe can't be reached to pay $paymentIntentClientSecret"))
            )
        }
    }

    /** How a payment sheet is set up. */
    class Configuration
}

/** Hears how a payment sheet ended. */
fun interface PaymentSheetResultCallback {
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult)
}
