/*
 * Forwards checkout breadcrumbs to the analytics checkout event under a fixed cart label and
 * retail screen name. Each event adds the client id and studio locale held in the mutable fields.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.analytics.Analytics.EventLabels
import app.analytics.Analytics.ScreenNames
import app.analytics.trackCheckoutEvent
import app.checkout.state.CartResult
import tracking.StatusValue
import tracking.of
import java.util.Locale

class CheckoutBreadcrumbReporterImpl(
    var studioLocale: Locale?,
    var clientId: Int?
) : CheckoutBreadcrumbReporter {

    override fun sendCheckoutBreadcrumb(status: String,
                                        errorMessage: String?,
                                        currentCartResponse: CartResult.CartResultBase?) {
        // Only a CartResponse contributes its cart; any other result kind, or null, sends a null
        // cart.
        trackCheckoutEvent(
            EventLabels.cartLabel,
            ScreenNames.retailScreenName,
            StatusValue.of(status),
            clientId,
            (currentCartResponse as? CartResult.CartResponse)?.cart,
            studioLocale,
            errorMessage
        )
    }

}
