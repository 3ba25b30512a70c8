package app.mapper3

import com.weldaza.fma.core.data.cache.entities.CachedClientCreditCard
import com.weldaza.fma.model.ClientCreditCard

fun CachedClientCreditCard.toClientCreditCard(): ClientCreditCard {
    return ClientCreditCard(
        cardType = cardType,
        lastFour = lastFour,
        cardHolder = cardHolder,
        expMonth = expMonth,
        expYear = expYear,
        billingAddress = billingAddress,
        billingCity = billingCity,
        billingState = billingState,
        billingPostalCode = billingPostalCode
    )
}
