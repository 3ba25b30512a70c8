package app.mapper2

import app.model.PaymentMethod2
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

/**
 * Composes an id for the [PaymentMethod] based on its type.
 */
internal fun PaymentMethod.compositeId(): String {
    // A credit card key joins the last four digits, the card type and the expiry in epoch millis,
    // such as "1234_Visa_1700000000000". A null expiration is written into the string as "null".
    // Every account method gets the same "account" id, and unmatched types fall back to token.
    return when (type) {
        "GiftCard" -> "${subscriberId}_$externalId"
        "Account" -> "account"
        "CreditCard" -> "${cardLastFour}_${cardType}_${expirationDate?.toInstant()?.toEpochMilli()}"
        else -> token
    }
}

internal fun PaymentMethod.isSubscriberCreditCard(): Boolean {
    // Both checks must pass, so a credit card whose SourceType is any other value, or is absent,
    // counts as a Connect card.
    return type == "CreditCard" && getValueFromSecurePaymentTemplate("SourceType") == "Subscriber"
}

/**
 * Converts the [PaymentMethod] to each individual specialized representation, the [PaymentMethod2].
 */
internal fun PaymentMethod.toDomain(): PaymentMethod2 {
    when (type) {
        "CreditCard" -> {
            return if (isSubscriberCreditCard()) {
                PaymentMethod2.SubscriberCreditCard(
                    uniqueIdentifier = compositeId(),
                    type = getCardType(true),
                    lastFour = cardLastFour,
                    expirationDate = expirationDate,
                    studioId = subscriberId,
                    studioName = subscriberName
                )
            } else {
                PaymentMethod2.ConnectCreditCard(
                    uniqueIdentifier = compositeId(),
                    billingInfoId = billingInfoItemId,
                    type = getCardType(true),
                    lastFour = cardLastFour,
                    expirationDate = expirationDate,
                    studioId = subscriberId
                )
            }
        }
        "Account" -> {
            // A null balance becomes zero, so the account always carries a number.
            return PaymentMethod2.Account(
                uniqueIdentifier = compositeId(),
                balance = balance ?: BigDecimal.ZERO,
                studioId = subscriberId,
                studioName = subscriberName
            )
        }
        "GiftCard" -> {
            // A missing externalId becomes an empty giftCardId, while the composite id still
            // interpolates the raw value.
            return PaymentMethod2.GiftCard2(
                uniqueIdentifier = compositeId(),
                balance = balance ?: BigDecimal.ZERO,
                giftCardId = externalId ?: "",
                studioId = subscriberId
            )
        }
        else -> {
            // The same singleton is returned for every unknown type, so the source fields are
            // dropped.
            return PaymentMethod2.UnknownPaymentMethod
        }
    }
}
