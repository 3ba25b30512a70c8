/*
 * Two Stripe setups: a gateway client secret with PaymentSheet settings, or a Google Pay client
 * secret alone.
 */
package com.weldaza.fma.model.payment

import com.stripe.android.paymentsheet.PaymentSheet

sealed class StripeConfiguration {
    data class StripeGatewayConfiguration(
        val stripeGatewayClientSecret: String,
        val stripeConfiguration: PaymentSheet.Configuration,
    ) : StripeConfiguration()

    data class GooglePayConfiguration(
        val googlePayClientSecret: String
    ) : StripeConfiguration()
}
