/*
 * Converts a domain payment method into a cache row, or null when it is not one of the four
 * handled kinds. Every handled kind fills the same columns: accounts and gift cards carry a
 * balance, and credit cards carry card type, last four digits and expiry.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethod
import com.mindbodyonline.connect.utils.time.FastDateFormat
import app.model.PaymentMethod2

/**
 * Only connect credit cards keep a real billing info id, and the other kinds store 0. Expiry is
 * formatted as yyyy-MM, keeping year and month only. Balances use toPlainString, so a BigDecimal
 * of 1E+2 is stored as 100 rather than in exponent form. Connect cards and gift cards are stored
 * without the studio name.
 */
fun PaymentMethod2.toPaymentMethodEntity(): CachedPaymentMethod? = when (this) {
    is PaymentMethod2.Account -> CachedPaymentMethod(
        paymentId = uniqueIdentifier,
        billingInfoId = 0L,
        paymentType = "Account",
        cardType = "",
        lastFourDigits = "",
        expiration = "",
        giftCardId = "",
        balance = balance.toPlainString(),
        siteId = studioId,
        siteName = studioName,
    )
    is PaymentMethod2.SubscriberCreditCard -> CachedPaymentMethod(
        paymentId = uniqueIdentifier,
        billingInfoId = 0L,
        paymentType = "CreditCard",
        cardType = type,
        lastFourDigits = lastFour,
        expiration = FastDateFormat.getInstance("yyyy-MM").format(expirationDate),
        giftCardId = "",
        balance = "",
        siteId = studioId,
        siteName = studioName,
    )
    is PaymentMethod2.ConnectCreditCard -> CachedPaymentMethod(
        paymentId = uniqueIdentifier,
        billingInfoId = billingInfoId,
        paymentType = "CreditCard",
        cardType = type,
        lastFourDigits = lastFour,
        expiration = FastDateFormat.getInstance("yyyy-MM").format(expirationDate),
        giftCardId = "",
        balance = "",
        siteId = studioId,
        siteName = "",
    )
    is PaymentMethod2.GiftCard2 -> CachedPaymentMethod(
        paymentId = uniqueIdentifier,
        billingInfoId = 0L,
        paymentType = "GiftCard",
        cardType = "",
        lastFourDigits = "",
        expiration = "",
        giftCardId = giftCardId,
        balance = balance.toPlainString(),
        siteId = studioId,
        siteName = "",
    )
    // other payment method kinds are not cached
    else -> null
}
