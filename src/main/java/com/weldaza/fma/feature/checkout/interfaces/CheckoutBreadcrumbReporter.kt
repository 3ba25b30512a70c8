/*
 * Contract for reporting one checkout status, with optional error text and the cart result at that
 * moment.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.state.CartResult

interface CheckoutBreadcrumbReporter {
    fun sendCheckoutBreadcrumb(
        status: String,
        errorMessage: String? = null,
        currentCartResponse: CartResult.CartResultBase?
    )
}
