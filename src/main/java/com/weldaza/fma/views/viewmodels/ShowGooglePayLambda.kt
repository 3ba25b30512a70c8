/*
 * Function object published on the model's Google Pay launcher flow; when called with a launcher,
 * it hands that launcher to the presenter it was built with.
 */
package com.weldaza.fma.views.viewmodels

import com.weldaza.fma.feature.checkout.thirdparty.ThirdPartyPresenter
import com.weldaza.fma.feature.checkout.thirdparty.googlepay.GooglePayPaymentAction
import com.stripe.android.googlepaylauncher.GooglePayLauncher

internal class ShowGooglePayLambda(tppPresenter: ThirdPartyPresenter) : (GooglePayLauncher) -> Unit {
    private val tppPresenter: ThirdPartyPresenter = tppPresenter
    override fun invoke(p1: GooglePayLauncher) {
        showGooglePayLauncher(p1)
    }

    /**
     * The cast throws ClassCastException unless the presenter is a GooglePayPaymentAction;
     * ThirdPartyPaymentUiCoroutine builds this only after that is-check.
     */
    fun showGooglePayLauncher(googlePayLauncher: GooglePayLauncher) {
        // Set the payment launcher
        (tppPresenter as GooglePayPaymentAction).setLauncher(googlePayLauncher)
    }
}
