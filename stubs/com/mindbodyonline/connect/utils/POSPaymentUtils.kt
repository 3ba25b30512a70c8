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
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserId
import api.PosApi
import java.math.BigDecimal
import java.text.NumberFormat
import lorrenor.api.util.ApiHeaders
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
}
