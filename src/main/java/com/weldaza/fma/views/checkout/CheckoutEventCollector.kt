/*
 * Folds a stream of checkout view data into one Compose state holder, which it must be given as
 * the collector of a flow's collect call. Each emitted value replaces only the matching field of
 * the current CheckoutScreenState through copy, and every other field stays as it was. Each write
 * to uiState is a new snapshot value that readers of the state observe.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.runtime.MutableState
import app.checkout.state.CheckoutViewData
import kotlinx.coroutines.flow.FlowCollector

internal class CheckoutEventCollector(
    private val uiState: MutableState<CheckoutScreenState>
) : FlowCollector<CheckoutViewData> {
    override suspend fun emit(value: CheckoutViewData) {
        // Read once, so the branch below builds on a single snapshot of the state.
        val current = uiState.value
        // The when has no top-level else, so the compiler requires a branch for every
        // CheckoutViewData subtype.
        uiState.value = when (value) {
            is CheckoutViewData.DiscountViewData -> when (value) {
                is CheckoutViewData.AccountCreditViewData -> current.copy(accountCredit = value)
                is CheckoutViewData.GiftCardsViewData -> current.copy(giftCard = value)
                is CheckoutViewData.PromoCodeViewData -> current.copy(promoCode = value)
                else -> current
            }
            is CheckoutViewData.ContractViewData -> current.copy(contract = value)
            is CheckoutViewData.CtaViewData -> current.copy(cta = value)
            // Compared by equality as a single object, and it changes nothing.
            CheckoutViewData.EmptyViewData -> current
            is CheckoutViewData.HeaderViewData -> current.copy(header = value)
            is CheckoutViewData.PaymentMethodViewData -> current.copy(paymentMethod = value)
            is CheckoutViewData.ServiceViewData -> current.copy(service = value)
            is CheckoutViewData.TotalDueViewData -> current.copy(orderTotal = value)
            is CheckoutViewData.ProfileInformationViewData -> current.copy(profileInfo = value)
        }
    }
}
