package app.mapper2

import app.model.PaymentMethod2
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

/**
 * Composes an id for the [PaymentMethod] based on its type.
 */
internal fun PaymentMethod.compositeId(): String {
    return when (type) {
        "GiftCard" -> "${subscriberId}_$externalId"
        "Account" -> "account"
        "CreditCard" -> "${cardLastFour}_${cardType}_${expirationDate?.toInstant()?.toEpochMilli()}"
        else -> token
    }
}

internal fun PaymentMethod.isSubscriberCreditCard(): Boolean {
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
                    id = compositeId(),
                    logoOn = getCardType(true),
                    cardLastFour = cardLastFour,
                    expiration = expirationDate,
                    subscriberId = subscriberId,
                    subscriberName = subscriberName
                )
            } else {
                PaymentMethod2.ConnectCreditCard(
                    id = compositeId(),
                    connectPaymentMethodId = billingInfoItemId,
                    logoOn = getCardType(true),
                    cardLastFour = cardLastFour,
                    expiration = expirationDate,
                    subscriberId = subscriberId
                )
            }
        }
        "Account" -> {
            return PaymentMethod2.Account(
                id = compositeId(),
                remainingAmount = balance ?: BigDecimal.ZERO,
                subscriberId = subscriberId,
                subscriberName = subscriberName
            )
        }
        "GiftCard" -> {
            return PaymentMethod2.GiftCard2(
                id = compositeId(),
                remainingAmount = balance ?: BigDecimal.ZERO,
                accountNumber = externalId ?: "",
                subscriberId = subscriberId
            )
        }
        else -> {
            return PaymentMethod2.UnknownPaymentMethod
        }
    }
}
