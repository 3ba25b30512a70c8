/*
 * Loads gift card values by delegating to the fetcher given at construction. The call runs on the
 * IO dispatcher of the class's own scope while the caller suspends until the PaymentMethodState
 * comes back.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.state.GiftCardConnect
import app.checkout.state.PaymentMethodState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WalletRepositoryImpl(initialApiService: GiftCardValuesFetcher) : GiftCardValuesLoader {
    private var apiService: GiftCardValuesFetcher = initialApiService
    private val scope = CoroutineScope(Dispatchers.IO)

    override suspend fun loadGiftCardValues(rawGCValues: GiftCardConnect): PaymentMethodState =
        withContext(scope.coroutineContext) { apiService.loadGiftCardValues(rawGCValues) }
}
