// Stand-in for the maker's Connect POS payment utilities (com.mindbodyonline.connect.utils), not served by Maven
// Central: the order in which a cart's payment methods are drawn on, which wanted method a cart payment is, and
// what a cart holds (packages, its promo code) and how its amounts and cards are shown.
package com.mindbodyonline.connect.utils

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import com.mindbodyonline.android.util.TaskCallback
import com.weldaza.bsma.R
import com.weldaza.fma.Application
import com.weldaza.fma.util.ConsumptionMap
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserId
import api.PosApi
import java.math.BigDecimal
import java.text.NumberFormat
import lorrenor.api.util.ApiHeaders
import lorrenor.api.util.hasAlternatePaymentItems
import org.koin.java.KoinJavaComponent
import requests.VolleyJsonRequest

object POSPaymentUtils {
    object Comparison {
        /** Methods limited by a balance (gift cards, account credit) before those without one (cards). */
        @JvmField
        val PRIORITY: Comparator<PaymentMethod> = compareBy { it.balance == null }
    }

    /** The method of [methods] that [paymentItem] pays with: the same gift card, or the same card token. */
    @JvmStatic
    fun findMatchingPaymentMethod(methods: Map<PaymentMethod, BigDecimal>, paymentItem: CartPaymentItem): PaymentMethod? {
        val paid = paymentItem.paymentMethod
        return methods.keys.firstOrNull {
            it === paid || (it.type == paid.type &&
                if (it.externalId != null) it.externalId == paid.externalId else it.token == paid.token)
        }
    }

    /** Amounts in the currency of the default locale. */
    @JvmStatic
    fun getCurrencyFormat(): NumberFormat = NumberFormat.getCurrencyInstance()

    /** A cart that sells packages (contracts) rather than single items. */
    @JvmStatic
    fun isPackageCart(cart: Cart): Boolean = cart.packages.isNotEmpty()

    /** The cart discount that a promo code applied, if any. */
    @JvmStatic
    fun getPromoCodeDiscountItem(cart: Cart): CartDiscountItem? =
        cart.discounts.firstOrNull { it.catalogDiscountItem?.properties?.get("PromoCode") != null }

    /** The card brand of [paymentMethod]. */
    @JvmStatic
    fun getCardType(paymentMethod: PaymentMethod): String = paymentMethod.cardType

    /** The logo of a card brand. */
    @JvmStatic
    fun getCardIconResId(cardType: String?, context: Context): Int = when (cardType) {
        "AmericanExpress" -> R.drawable.ic_credit_card_amex
        "Discover" -> R.drawable.ic_credit_card_discover
        "MasterCard" -> R.drawable.ic_credit_card_mastercard
        "Visa" -> R.drawable.ic_credit_card_visa
        else -> R.drawable.ic_credit_card_generic
    }

    /** The package (contract) in [cart], if it sells one. */
    @JvmStatic
    fun getCartPackage(cart: Cart?): CartPackage? = cart?.packages?.firstOrNull()

    /**
     * Pays [cart] with [payments] (each method with its amount): the cart's earlier payments are taken off, then the
     * methods are added in [Comparison.PRIORITY] order; [callback] hears true once all are in, false on a failure.
     */
    @JvmStatic
    fun processPayments(cart: Cart, payments: Map<PaymentMethod, BigDecimal>, siteId: Int, callback: TaskCallback<Boolean?>) {
        val userId = KoinJavaComponent.get<GetRelatedUserId>(GetRelatedUserId::class.java).getUserId()
        val failed = Response.ErrorListener { callback.onTaskComplete(false) }
        val methods = payments.keys.sortedWith(Comparison.PRIORITY)
        fun addFrom(index: Int) {
            if (index == methods.size) return callback.onTaskComplete(true)
            PosApi.addCartPayment(siteId, userId, methods[index], { addFrom(index + 1) }, failed, payments[methods[index]])
        }
        fun removeFrom(index: Int) {
            if (index == cart.payments.size) return addFrom(0)
            PosApi.removeCartPayment(siteId, userId, cart.payments[index].id, { removeFrom(index + 1) }, failed)
        }
        removeFrom(0)
    }

    /** The message for a failed POS request: a code the API doesn't know (404) is an invalid promo code, else the checkout failed. */
    @JvmStatic
    fun getErrorMessageId(error: Exception): Int =
        if ((error as? com.android.volley.VolleyError)?.networkResponse?.statusCode == 404) R.string.error_invalid_promo_code
        else R.string.error_checkout_failed_message

    /** Loads the ways a cart can be paid at the site [siteId] from the POS API. */
    @JvmStatic
    fun getPaymentConfiguration(
        siteId: Int,
        listener: Response.Listener<PaymentConfiguration>,
        errorListener: Response.ErrorListener,
    ) {
        KoinJavaComponent.get<services.ApiClient>(services.ApiClient::class.java).getRequestQueue().add(
            VolleyJsonRequest(
                Request.Method.GET,
                "${ApiHeaders.getEndpoint().connect}rest/pos/sites/$siteId/paymentconfiguration",
                PaymentConfiguration::class.java,
                ApiHeaders.siteHeaders(siteId.toString()),
                emptyMap(),
                listener,
                errorListener,
            )
        )
    }

    /** The method of [methods] the user paid with last (its [PaymentMethod.uniqueIdentifier]), if still offered. */
    @JvmStatic
    fun findLastUsedPaymentMethod(
        configuration: PaymentConfiguration?,
        methods: List<PaymentMethod>?,
        uniqueIdentifier: String?,
    ): PaymentMethod? = uniqueIdentifier?.let { id -> methods.orEmpty().firstOrNull { it.uniqueIdentifier == id } }

    /** The cart sells a contract package. */
    @JvmStatic
    fun hasContract(cart: Cart?): Boolean = cart?.packages.orEmpty().any { it.catalogPackage?.isContract() == true }

    /**
     * The cart's payments fit its total: they pay no more than it, and all of it when a card (a method without a balance)
     * is among them; a cart without payments has none to mend.
     */
    @JvmStatic
    fun hasValidPayments(cart: Cart): Boolean {
        val paid = cart.payments.fold(BigDecimal.ZERO) { sum, payment -> sum + (payment.consumption.amount ?: BigDecimal.ZERO) }
        val total = cart.totals.total ?: cart.cartTotal
        return paid <= total && (paid.compareTo(total) == 0 || cart.payments.none { it.paymentMethod.balance == null })
    }

    /** The account credit among [methods]. */
    @JvmStatic
    fun getAccountCredit(methods: List<PaymentMethod>?): PaymentMethod? = methods.orEmpty().firstOrNull { it.isAccount }

    @JvmStatic
    fun getGiftCards(methods: List<PaymentMethod>?): List<PaymentMethod> = methods.orEmpty().filter { it.isGiftCard }

    @JvmStatic
    fun getPaymentMethodsOfType(methods: List<PaymentMethod>?, type: String): List<PaymentMethod> =
        methods.orEmpty().filter { it.type.equals(type, ignoreCase = true) }

    /** What the methods of [type] among [methods] hold together. */
    @JvmStatic
    fun getBalanceForType(methods: List<PaymentMethod>?, type: String): BigDecimal =
        getPaymentMethodsOfType(methods, type).fold(BigDecimal.ZERO) { sum, method -> sum + (method.balance ?: BigDecimal.ZERO) }

    /** A gift card the consumer may redeem in the app. */
    @JvmStatic
    fun isConsumerModeGiftCard(paymentMethod: PaymentMethod): Boolean = paymentMethod.isGiftCard && paymentMethod.consumerMode

    /** What the cart's payments of [type] pay, or with [excludeType] those of the other types. */
    @JvmStatic
    fun getAppliedTotal(cart: Cart, type: String, excludeType: Boolean): BigDecimal = cart.payments
        .filter { it.paymentMethod.type.equals(type, ignoreCase = true) != excludeType }
        .fold(BigDecimal.ZERO) { sum, payment -> sum + (payment.consumption.amount ?: BigDecimal.ZERO) }

    /** Uses the account credit of [methods] too, or stops using it when [consumptionMap] has it. */
    @JvmStatic
    fun toggleAccountCredit(methods: List<PaymentMethod>?, consumptionMap: ConsumptionMap) {
        val chosen = getAccountCredit(consumptionMap.paymentMethods)
        if (chosen != null) consumptionMap.remove(chosen) else consumptionMap.add(getAccountCredit(methods))
    }

    /** Uses the gift cards of [methods] too, or stops using them when [consumptionMap] has some. */
    @JvmStatic
    fun toggleGiftCards(methods: List<PaymentMethod>?, consumptionMap: ConsumptionMap) {
        val chosen = getGiftCards(consumptionMap.paymentMethods)
        if (chosen.isNotEmpty()) chosen.forEach { consumptionMap.remove(it) } else getGiftCards(methods).forEach { consumptionMap.add(it) }
    }

    /**
     * What checkout does with [cart]: 0 check out (its payments pay its total), 1 show the payment error (a card pays
     * but not all), 4 ask for a card (nothing pays yet), 6 ask for a card for the rest (balances pay a part), 7 pay
     * through the third party of its alternate payment.
     */
    @JvmStatic
    fun getPaymentOption(cart: Cart): Int = when {
        cart.hasAlternatePaymentItems() -> 7
        cart.hasSufficientPayment() -> 0
        cart.payments.any { it.paymentMethod.isCreditCard } -> 1
        cart.hasPaymentItems() -> 6
        else -> 4
    }

    /** The error of payments that don't pay the whole total: what is left to pay. */
    @JvmStatic
    fun getPaymentErrorMessage(context: Context, consumptionMap: ConsumptionMap?): String =
        context.getString(R.string.pos_payment_error_message,
            getCurrencyFormat().format(consumptionMap?.getRemaining() ?: BigDecimal.ZERO))

    /** What a contract's first payment today pays, as told from the today's-total label. */
    @JvmStatic
    fun getTodaysTotalMessage(cart: Cart): String =
        Application.getInstance().getString(R.string.pos_todays_total_message,
            getCurrencyFormat().format(cart.totals.total ?: cart.cartTotal))
}
