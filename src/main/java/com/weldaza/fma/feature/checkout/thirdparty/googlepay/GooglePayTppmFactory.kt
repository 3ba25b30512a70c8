/*
 * Fetches the cart's Stripe payment and reads the client secret and publishable key from its first
 * template's metadata. It then sets Stripe's publishable key for the whole app and returns a
 * GooglePayPaymentAction, which presents the payment intent once it is given a launcher.
 */
package com.weldaza.fma.feature.checkout.thirdparty.googlepay

import com.stripe.android.PaymentConfiguration
import com.weldaza.fma.Application
import com.weldaza.fma.feature.buy.PosCheckoutViewModel.StripePaymentKeys
import com.weldaza.fma.feature.checkout.thirdparty.PaymentMethodFactory
import com.weldaza.fma.feature.checkout.thirdparty.StripeUiPaymentConfig
import com.weldaza.fma.feature.checkout.thirdparty.getStripeUiPayment

/** Sets up a cart's Google Pay payment through Stripe: the payment intent's client secret, with Stripe's publishable key. */
class GooglePayTppmFactory(
    private val config: StripeUiPaymentConfig
) : PaymentMethodFactory<GooglePayPaymentAction> {

    override suspend fun createPresenter(): GooglePayPaymentAction {
        // getOrThrow rethrows the API's failure to the caller. first() throws if the payment has
        // no templates.
        val metadata = getStripeUiPayment(config).getOrThrow().templates.first().metadata
        val clientSecret = metadata.find { it.key == StripePaymentKeys.ClientSecret.key }?.value
        val publicKey = metadata.find { it.key == StripePaymentKeys.PublishableKey.key }?.value
        // If either key is missing, no presenter is made and Stripe's configuration is left
        // unchanged.
        if (clientSecret == null || publicKey == null) {
            throw PaymentMethodFactory.missingConfigurationException()
        }
        // Stripe's SDK reads the publishable key from PaymentConfiguration, so the key is set
        // before the action can be presented.
        PaymentConfiguration.init(Application.getInstance(), publicKey)
        return GooglePayPaymentAction(clientSecret)
    }
}
