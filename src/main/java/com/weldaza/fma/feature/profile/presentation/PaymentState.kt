/*
 * Lists what a payment screen can show: nothing, one purchase, a saved payment method, or an
 * action button.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.bsma.R
import java.math.BigDecimal
import java.util.Date
import app.model.PaymentMethod2

sealed class PaymentState {

    object Empty : PaymentState()

    data class Purchase(
        val name: String,
        val date: Date,
        val price: BigDecimal
    ) : PaymentState()

    data class PaymentMethodState(
        val paymentMethodEntity: PaymentMethod2
    ) : PaymentState()

    /**
     * actionText holds a string resource id rather than literal text, which is how AddCardButton
     * supplies its label.
     */
    sealed class ActionButton(val actionText: Int) : PaymentState() {
        object AddCardButton : ActionButton(R.string.add_a_card_button_text)
    }
}
