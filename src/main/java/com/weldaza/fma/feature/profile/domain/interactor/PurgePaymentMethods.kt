package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.CreditCardRepository
import app.repository.PaymentMethodRepository
import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Removes every cached payment method and studio client card (after a card is added, so that the cards on file are
 * fetched again with it).
 */
class PurgePaymentMethods(
    private val paymentMethodRepository: PaymentMethodRepository,
    private val creditCardRepository: CreditCardRepository,
    private val dispatcherProvider: DispatcherProvider,
) : UseCase<Unit, Unit> {
    override suspend fun invoke(param: Unit?) {
        // Both caches are cleared on the IO dispatcher, in this order. If the first call throws,
        // the card cache is left as it was.
        withContext(dispatcherProvider.ioDispatcher) {
            paymentMethodRepository.clearPaymentMethods()
            creditCardRepository.clearCreditCards()
        }
    }
}
