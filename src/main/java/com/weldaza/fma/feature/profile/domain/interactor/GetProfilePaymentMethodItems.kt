/*
 * Builds the wallet screen's rows for the selected studio by combining the sorted payment methods
 * with the purchase history. The studio is looked up once when the flow is collected; its site id
 * scopes the payment-method query and its name labels the account rows. After that, every emission
 * of either source rebuilds the whole list in the order accounts, card section, purchases.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.GetProfilePaymentMethodItemsRequestParam
import app.mapper3.toProfileScreenModel
import app.mapper3.withProfileName
import app.model.FlowInvoker
import app.model.PaymentMethod2
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.presentation.PaymentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import request.PaymentMethodsRequest

/**
 * The wallet's rows at the selected studio: the account with its balance (named after the studio), the cards and gift
 * cards followed by the add-a-card button (or the empty state with it when there are none), then the purchase history.
 */
class GetProfilePaymentMethodItems(
    private val getSortedPaymentMethods: GetSortedPaymentMethods,
    private val getPurchaseHistory: GetPurchaseHistory,
    private val getSelectedLocation: GetSelectedLocation,
) : FlowInvoker<GetProfilePaymentMethodItemsRequestParam, List<PaymentState>> {

    /**
     * The flow builder defers the studio lookup until collection, so each new collector reads the
     * selected studio again.
     */
    override fun invoke(param: GetProfilePaymentMethodItemsRequestParam?): Flow<List<PaymentState>> = flow {
        val location = getSelectedLocation.fetchSelectedLocation()
        // A null param counts as no forced refresh; the same flag goes to both sources.
        val forceRefresh = param?.forceRefresh == true
        emitAll(
            combine(
                getSortedPaymentMethods(PaymentMethodsRequest(location.siteId, forceRefresh)),
                getPurchaseHistory(forceRefresh),
            ) { paymentMethods, purchases ->
                val accounts = paymentMethods.filterIsInstance<PaymentMethod2.Account>()
                // Cards are everything except accounts and the unknown method, so an unknown entry
                // yields no row at all.
                val cards = paymentMethods.filter {
                    it !is PaymentMethod2.Account && it != PaymentMethod2.UnknownPaymentMethod
                }
                // With no cards the card section is the single Empty row, instead of card rows
                // followed by the AddCardButton.
                val cardRows = if (cards.isEmpty()) {
                    listOf(PaymentState.Empty)
                } else {
                    cards.map { it.toProfileScreenModel() } + PaymentState.ActionButton.AddCardButton
                }
                // Example: one account, two cards and a null purchase history give four rows: the
                // account, both cards and the AddCardButton; a null history adds no purchase rows.
                accounts.map { it.withProfileName(location.locationName).toProfileScreenModel() } + cardRows +
                    purchases.orEmpty().map { PaymentState.Purchase(it.description, it.saleDate, it.purchaseAmount) }
            }
        )
    }
}
