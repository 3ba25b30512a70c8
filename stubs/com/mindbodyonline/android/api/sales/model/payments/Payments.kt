// Stand-in for the maker's POS sales API payment models (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.payments

import java.math.BigDecimal
import java.util.Date

/** A way to pay that the POS API offers for a cart (card, account credit, gift card, ...). */
class PaymentMethod(
    val type: String = "",
    val subscriberId: Int = 0,
    val subscriberName: String = "",
    val billingInfoItemId: Long = 0,
    val cardType: String = "",
    val cardLastFour: String = "",
    val expirationDate: Date = Date(0),
    val externalId: String? = null,
    val balance: BigDecimal? = null,
    val token: String = "",
    private val securePaymentTemplate: Map<String, String> = emptyMap(),
) {
    /** A value of the secure payment template the API sent with the method (e.g. "SourceType"). */
    fun getValueFromSecurePaymentTemplate(key: String): String? = securePaymentTemplate[key]

    /** The card brand, as named for the card logo. */
    fun getCardType(logoOn: Boolean): String = cardType
}

/** A payment applied to a cart: the method and how much of the cart it pays. */
class CartPaymentItem(
    val paymentMethod: PaymentMethod = PaymentMethod(),
    val id: String = "",
    val consumption: Consumption = Consumption(),
)

/** The amount a cart payment pays. */
class Consumption(var amount: BigDecimal? = null)

/** What a cart can be paid with at a business: its payment methods. */
class PaymentConfiguration(var paymentMethods: List<PaymentMethod> = emptyList())
