// Stand-in for Stripe's PaymentSheetResult (com.stripe.android.paymentsheet), not served by Maven Central: how a
// payment sheet ended.
package com.stripe.android.paymentsheet

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()
    object Canceled : PaymentSheetResult()
    class Failed(val error: Throwable) : PaymentSheetResult()
}
