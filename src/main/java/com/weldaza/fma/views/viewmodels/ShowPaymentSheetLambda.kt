/*
 * Function object published on the model's payment sheet flow; when called with a payment sheet,
 * it asks the presenter it holds to present that sheet.
 */
package com.weldaza.fma.views.viewmodels

import com.weldaza.fma.feature.checkout.thirdparty.ThirdPartyPresenter
import com.weldaza.fma.feature.checkout.thirdparty.stripe.PaymentSheetPresenter
import com.stripe.android.paymentsheet.PaymentSheet

internal class ShowPaymentSheetLambda(tppPresenter: ThirdPartyPresenter) : (PaymentSheet) -> Unit {
    private val tppPresenter: ThirdPartyPresenter = tppPresenter
    override fun invoke(p1: PaymentSheet) {
        showPaymentSheet(p1)
    }

    /**
     * The cast requires a PaymentSheetPresenter, which ThirdPartyPaymentUiCoroutine checks before
     * building this.
     */
    fun showPaymentSheet(stripePaymentSheet: PaymentSheet) {
        (tppPresenter as PaymentSheetPresenter).present(stripePaymentSheet)
    }
}
