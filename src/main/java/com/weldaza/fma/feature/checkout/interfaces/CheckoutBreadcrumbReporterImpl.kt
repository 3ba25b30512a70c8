package com.weldaza.fma.feature.checkout.interfaces

import app.analytics.EventLabels
import app.analytics.ScreenNames
import analytics.trackCheckoutEvent
import app.checkout.state.CartResult
import formatting.toEventValue
import java.util.Locale

class CheckoutBreadcrumbReporterImpl(
    var studioLocale: Locale?,
    var clientId: Int?
) : CheckoutBreadcrumbReporter {

    override fun sendCheckoutBreadcrumb(status: String,
                                        errorMessage: String?,
                                        currentCartResponse: CartResult.CartResultBase?) {
        trackCheckoutEvent(
            EventLabels.cartLabel,
            ScreenNames.retailScreenName,
            status.toEventValue(),
            clientId,
            (currentCartResponse as? CartResult.CartResponse)?.cart,
            studioLocale,
            errorMessage
        )
    }

}
