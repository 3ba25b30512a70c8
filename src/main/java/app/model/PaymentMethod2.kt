/*
 * Models payment sources as a closed set of variants: two card kinds, a gift card, an account
 * balance and a fallback object. Each variant passes its own identifier and studio number into the
 * shared base constructor, so a `when` over the subtypes can be exhaustive.
 */
package app.model

import java.math.BigDecimal
import java.util.Date

sealed class PaymentMethod2(
    private val id: String,
    private val siteId: Int
) {

    data class SubscriberCreditCard(
        val uniqueIdentifier: String,
        val type: String,
        val lastFour: String,
        val expirationDate: Date,
        val studioId: Int,
        val studioName: String
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    data class ConnectCreditCard(
        val uniqueIdentifier: String,
        val billingInfoId: Long,
        val type: String,
        val lastFour: String,
        val expirationDate: Date,
        val studioId: Int
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    data class GiftCard2(
        val uniqueIdentifier: String,
        val balance: BigDecimal,
        val giftCardId: String,
        val studioId: Int
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    /**
     * Every parameter has a default, so `Account()` builds a zero-balance entry with identifier
     * "Account" and studio 0.
     */
    data class Account(
        val uniqueIdentifier: String = "Account",
        val balance: BigDecimal = BigDecimal.ZERO,
        val studioId: Int = 0,
        val studioName: String = ""
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    /**
     * A singleton with identifier "unknown" and site 0, so every reference to it is the same
     * instance.
     */
    object UnknownPaymentMethod : PaymentMethod2(
        "unknown",
        0
    )

    companion object
}
