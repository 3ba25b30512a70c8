/*
 * Builds a PaymentSheetPresenter for a Stripe payment. It fetches the Stripe UI payment for the
 * config and reads the client secret and publishable key from it. It initialises Stripe's
 * PaymentConfiguration with the key, then builds a PaymentSheet configuration with brand colours,
 * a prefilled billing email and contract-dependent billing rules. The result is wrapped in a
 * StripeGatewayConfiguration and handed to a StripePaymentSheetPresenter.
 */
package com.weldaza.fma.feature.checkout.thirdparty.stripe

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.weldaza.bsma.R
import com.weldaza.fma.Application
import com.weldaza.fma.feature.buy.PosCheckoutViewModel
import com.weldaza.fma.feature.checkout.thirdparty.PaymentIdentity
import com.weldaza.fma.feature.checkout.thirdparty.PaymentMethodFactory
import com.weldaza.fma.feature.checkout.thirdparty.StripeUiPaymentConfig
import com.weldaza.fma.feature.checkout.thirdparty.getStripeUiPayment
import com.weldaza.fma.model.payment.StripeConfiguration.StripeGatewayConfiguration
import com.mindbodyonline.android.api.sales.model.pos.cart.StripeUIPayment
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet

class StripeTppmFactory(
    private val application: Application,
    private val config: StripeUiPaymentConfig
) : PaymentMethodFactory<PaymentSheetPresenter> {

    override suspend fun createPresenter(): PaymentSheetPresenter {
        // getOrThrow rethrows a failed fetch, so the caller gets that exception instead of a
        // presenter.
        val stripeUiPayment = getStripeUiPayment(config).getOrThrow()
        return buildPresenter(stripeUiPayment)
    }

    private fun buildPresenter(stripeUiPayment: StripeUIPayment): PaymentSheetPresenter {

        val stripeGatewayConfiguration = buildGatewayConfiguration(
            stripeUiPayment,
            config.identity,
            config.isForContract
        )
        return StripePaymentSheetPresenter(stripeGatewayConfiguration)
    }

    private fun buildAppearance(context: Context) = PaymentSheet.Appearance.Builder().run {

        // Only the first colour comes from resources (the brand colour); all others are fixed
        // platform constants.
        val appearanceColor = PaymentSheet.Colors(
            ContextCompat.getColor(context, R.color.primary_brand),
            Color.WHITE,
            Color.WHITE,
            Color.BLACK,
            Color.BLACK,
            Color.BLACK,
            Color.BLACK,
            Color.BLACK,
            Color.LTGRAY,
            Color.BLACK,
            Color.RED
        )

        // Only the light colour scheme is set, so the dark scheme keeps the library defaults.
        return@run colorsLight(appearanceColor).build()
    }

    private fun buildGatewayConfiguration(
        stripeUiPayment: StripeUIPayment,
        identity: PaymentIdentity,
        isForContract: Boolean
    ): StripeGatewayConfiguration {

        // Only the first template is read, and first() throws if templates is empty; find takes
        // the first entry with a matching key.
        val clientSecret =
            stripeUiPayment.templates.first().metadata.find {
                it.key == PosCheckoutViewModel.StripePaymentKeys.ClientSecret.key
            }?.value

        val publicKey =
            stripeUiPayment.templates.first().metadata.find {
                it.key == PosCheckoutViewModel.StripePaymentKeys.PublishableKey.key
            }?.value


        // If either value is missing, no Stripe setup happens and the factory fails;
        // PaymentConfiguration.init runs only once both keys are present.
        if (clientSecret == null || publicKey == null) {
            throw PaymentMethodFactory.missingConfigurationException()
        } else {
            PaymentConfiguration.init(
                context = application,
                publishableKey = publicKey
            )
        }

        // A selected email that is null or "" falls back to the primary user email; for example, a
        // selected email of "" yields the primary email.
        val billingEmail = identity.selectedUserEmail?.takeIf { !it.isNullOrEmpty() } ?: identity.primaryUserEmail

        // Configure the PaymentSheet
        val customerConfig = PaymentSheet.BillingDetails(
            null,
            billingEmail,
            "",
            ""
        )
        val billingDetailsCollectionConfiguration: PaymentSheet.BillingDetailsCollectionConfiguration
        // For contracts, email collection is set to Never and the defaults are attached, so the
        // prefilled email goes onto the payment method. Other flows use the default collection
        // rules.
        if (isForContract) {
            val requireBillingDetails = PaymentSheet.BillingDetailsCollectionConfiguration.CollectionMode.Never
            billingDetailsCollectionConfiguration = PaymentSheet.BillingDetailsCollectionConfiguration(
                email = requireBillingDetails,
                attachDefaultsToPaymentMethod = true
            )
        } else {
            billingDetailsCollectionConfiguration = PaymentSheet.BillingDetailsCollectionConfiguration()
        }

        val merchantDisplayName: String = application.resources.getString(R.string.bma_app_name)
        // Delayed payment methods are allowed only for contracts.
        val configuration = PaymentSheet.Configuration(
            merchantDisplayName = merchantDisplayName,
            appearance = buildAppearance(application),
            defaultBillingDetails = customerConfig,
            billingDetailsCollectionConfiguration = billingDetailsCollectionConfiguration,
            allowsDelayedPaymentMethods = isForContract,
        )

        // clientSecret is known to be non-null here because the null check above threw otherwise.
        return StripeGatewayConfiguration(
            stripeGatewayClientSecret = clientSecret,
            stripeConfiguration = configuration
        )
    }
}
