/*
 * Suspending contract that produces a new CartResult from a payments request, a CartService and
 * the current result.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.state.CartResult
import app.checkout.state.PaymentsRequest

interface CartRefresher {

    suspend fun refreshCart(
        values: PaymentsRequest,
        apiService: CartService,
        currentCartResponse: CartResult
    ): CartResult
}
