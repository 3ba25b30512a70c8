package com.weldaza.fma.feature.checkout.thirdparty.googlepay

import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.weldaza.fma.feature.checkout.thirdparty.ThirdPartyPresenter

/** Pays a checkout with Google Pay: the screen's launcher, once set, is presented for the payment intent [clientSecret]. */
class GooglePayPaymentAction(private val clientSecret: String) : ThirdPartyPresenter {
    /**
     * Presents at once, so every call shows Google Pay for the payment intent again.
     */
    fun setLauncher(launcher: GooglePayLauncher) {
        launcher.presentForPaymentIntent(clientSecret)
    }
}
