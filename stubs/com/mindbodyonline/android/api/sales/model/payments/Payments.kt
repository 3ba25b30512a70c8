// Stand-in for the maker's POS sales API payment models (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.payments

import java.math.BigDecimal
import java.util.Date

/** A way to pay that the POS API offers for a cart (card, account credit, gift card, ...). */
class PaymentMethod(
    val type: String = "",
    val subscriberId: Int = 0,
    val subscriberName: String = "",
    var billingInfoItemId: Long = 0,
    val cardType: String = "",
    val cardLastFour: String = "",
    val expirationDate: Date = Date(0),
    val externalId: String? = null,
    val balance: BigDecimal? = null,
    val token: String = "",
    private val securePaymentTemplate: Map<String, String> = emptyMap(),
    /** A gift card the consumer can redeem himself (the POS API's consumer mode). */
    val consumerMode: Boolean = true,
    /** The POS API's id of the method's type. */
    val paymentMethodTypeId: Int = 0,
) : java.io.Serializable {
    /** What tells this method from the user's others: a gift card's number, a card's token, or the account. */
    val uniqueIdentifier: String get() = if (isGiftCard) externalId.orEmpty() else if (isAccount) type else token

    /** A value of the secure payment template the API sent with the method (e.g. "SourceType"). */
    fun getValueFromSecurePaymentTemplate(key: String): String? = securePaymentTemplate[key]

    /** The card brand, as named for the card logo. */
    fun getCardType(logoOn: Boolean): String = cardType

    val isCreditCard: Boolean get() = type.equals("CreditCard", ignoreCase = true)
    val isExchangeCard: Boolean get() = type.equals("ExchangeCard", ignoreCase = true)
    val isGiftCard: Boolean get() = type.equals("GiftCard", ignoreCase = true)
    val isAccount: Boolean get() = type.equals("Account", ignoreCase = true)
    val isIdeal: Boolean get() = type.equals("iDeal", ignoreCase = true)
    val isKlarna: Boolean get() = type.equals("Klarna", ignoreCase = true)
    val isBanContact: Boolean get() = type.equals("Bancontact", ignoreCase = true)
    val isGooglePay: Boolean get() = type.equals("GooglePay", ignoreCase = true)
    val isAlipay: Boolean get() = type.equals("Alipay", ignoreCase = true)
    val isTwint: Boolean get() = type.equals("Twint", ignoreCase = true)
    val isFpx: Boolean get() = type.equals("Fpx", ignoreCase = true)

    /** Paid through a third party (iDEAL, Klarna, Bancontact, Google Pay, Alipay, TWINT, FPX) rather than a card or balance. */
    val isAlternatePayment: Boolean
        get() = isIdeal || isKlarna || isBanContact || isGooglePay || isAlipay || isTwint || isFpx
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
class PaymentConfiguration(var paymentMethods: List<PaymentMethod> = emptyList()) {
    /** Gives each stored card among the methods the id of the user's billing info item for the same card. */
    fun assignBillingInfoItemIds(billingInfoItems: Array<BillingInfoItem>?) {
        paymentMethods.filter { it.isCreditCard }.forEach { method ->
            billingInfoItems?.firstOrNull { it.cardLastFour == method.cardLastFour && it.cardType == method.cardType }
                ?.let { method.billingInfoItemId = it.id }
        }
    }
}

/** A card the user keeps on file (billing info). */
class BillingInfoItem(val id: Long = 0, val cardLastFour: String = "", val cardType: String = "")

/** Why a cart payment was not taken; a card that needs 3-D Secure names the page where the buyer confirms it. */
class PaymentProcessingFailure(val authenticationRedirectUrl: String? = null)
