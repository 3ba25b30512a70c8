/*
 * Adapts the checkout view model to GooglePayController, forwarding every launcher result to the
 * model's Google Pay handler.
 */
package com.weldaza.fma.views.viewmodels

import com.weldaza.fma.feature.checkout.thirdparty.googlepay.GooglePayController
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import kotlinx.coroutines.flow.Flow

class GooglePayControllerImpl(model: CheckoutViewModel) : GooglePayController {
    private val model: CheckoutViewModel = model
    /**
     * Read once when this object is built, so the model's flow must already exist at that point.
     */
    override val launcherFlow: Flow<(GooglePayLauncher) -> Unit> = model.googlePayLauncherFlow

    override fun onResult(result: GooglePayLauncher.Result) {
        model.handleGooglePayResult(result)
    }
}
