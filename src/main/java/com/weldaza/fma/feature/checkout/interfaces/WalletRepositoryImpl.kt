package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.state.GiftCardConnect
import app.checkout.state.PaymentMethodState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.r0_2
import kotlinx.coroutines.withContext

class WalletRepositoryImpl(initialApiService: GiftCardValuesFetcher) : GiftCardValuesLoader {
    private var apiService: GiftCardValuesFetcher = initialApiService
    private val scope = CoroutineScope(r0_2.b())

    override suspend fun getGiftCardPaymentMethod(rawGCValues: GiftCardConnect): PaymentMethodState =
        withContext(scope.coroutineContext) { apiService.loadGiftCardValues(rawGCValues) }
}
