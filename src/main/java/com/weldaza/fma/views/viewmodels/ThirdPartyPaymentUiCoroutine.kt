/*
 * Builds a third-party payment presenter and publishes a function object that will show it. The
 * googlePay flag picks the factory, the factory creates the presenter, and the presenter's runtime
 * type decides which model flow gets the matching lambda: a payment sheet presenter goes to
 * paymentSheetFlow, a Google Pay action to googlePayLauncherFlow.
 */
package com.weldaza.fma.views.viewmodels

import com.weldaza.fma.Application
import com.weldaza.fma.feature.checkout.thirdparty.PaymentMethodFactory
import com.weldaza.fma.feature.checkout.thirdparty.StripeUiPaymentConfig
import com.weldaza.fma.feature.checkout.thirdparty.ThirdPartyPresenter
import com.weldaza.fma.feature.checkout.thirdparty.googlepay.GooglePayPaymentAction
import com.weldaza.fma.feature.checkout.thirdparty.googlepay.GooglePayTppmFactory
import com.weldaza.fma.feature.checkout.thirdparty.stripe.PaymentSheetPresenter
import com.weldaza.fma.feature.checkout.thirdparty.stripe.StripeTppmFactory
import kotlinx.coroutines.CoroutineScope

internal class ThirdPartyPaymentUiCoroutine(googlePay: Boolean, config: StripeUiPaymentConfig, model: CheckoutViewModel) : suspend (CoroutineScope) -> Unit {
    private val googlePay: Boolean = googlePay
    private val config: StripeUiPaymentConfig = config
    private val model: CheckoutViewModel = model

    override suspend fun invoke(p1: CoroutineScope) {
        // True uses GooglePayTppmFactory with only the config; false uses StripeTppmFactory, which
        // also takes the application instance.
        val paymentMethodFactory: PaymentMethodFactory<*> = if (googlePay) {
            GooglePayTppmFactory(config)
        } else {
            StripeTppmFactory(Application.getInstance(), config)
        }
        val tppPresenter: ThirdPartyPresenter = paymentMethodFactory.createPresenter()
        // A presenter of neither type causes no emission; one implementing both goes only to the
        // payment sheet flow, since that check comes first.
        if (tppPresenter is PaymentSheetPresenter) {
            model.paymentSheetFlow
                    .emit(ShowPaymentSheetLambda(tppPresenter))
        } else if (tppPresenter is GooglePayPaymentAction) {
            model.googlePayLauncherFlow
                    .emit(ShowGooglePayLambda(tppPresenter))
        }
    }
}
