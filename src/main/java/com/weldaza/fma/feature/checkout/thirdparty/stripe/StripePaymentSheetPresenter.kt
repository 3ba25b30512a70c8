/*
 * Holds the gateway configuration and opens a given PaymentSheet for a payment intent, using the
 * stored client secret together with the sheet configuration.
 */
package com.weldaza.fma.feature.checkout.thirdparty.stripe

import com.weldaza.fma.model.payment.StripeConfiguration.StripeGatewayConfiguration
import com.stripe.android.paymentsheet.PaymentSheet

class StripePaymentSheetPresenter(
    private val gatewayConfiguration: StripeGatewayConfiguration
) : PaymentSheetPresenter {

    override fun presentPaymentSheet(paymentSheet: PaymentSheet) {
        // The client secret identifies the payment intent to present.
        paymentSheet.presentWithPaymentIntent(
            gatewayConfiguration.stripeGatewayClientSecret,
            gatewayConfiguration.stripeConfiguration
        )
    }

}
