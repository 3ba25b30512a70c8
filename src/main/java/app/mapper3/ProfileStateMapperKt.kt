/*
 * Prepares payment methods for the profile screen by stamping a studio name on some types and
 * wrapping them in a PaymentState.
 */
package app.mapper3

import app.model.PaymentMethod2
import com.weldaza.fma.feature.profile.presentation.PaymentState

/**
 * Only Account and SubscriberCreditCard get a renamed copy; any other subtype is returned
 * unchanged.
 */
fun PaymentMethod2.withProfileName(name: String) = when (this) {
    is PaymentMethod2.Account -> copy(studioName = name)
    is PaymentMethod2.SubscriberCreditCard -> copy(studioName = name)
    else -> this
}

// Wraps the payment method in its presentation state
fun PaymentMethod2.toProfileScreenModel(): PaymentState =
    PaymentState.PaymentMethodState(this)
