/*
 * Suspend function object, run in a coroutine scope, that sets the model's account-credit view
 * data from one payment method: its type id as text, its balance formatted with the model's
 * currency format, and true.
 */
package com.weldaza.fma.views.viewmodels

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.checkout.state.CheckoutViewData

internal class PaymentMethodCoroutine(model: CheckoutViewModel, paymentMethod: PaymentMethod) : suspend (CoroutineScope) -> Unit {
    private val model: CheckoutViewModel = model
    private val paymentMethod: PaymentMethod = paymentMethod

    override suspend fun invoke(p1: CoroutineScope) {
        // The lambda ignores the previous value, so running this again with the same payment
        // method just writes equal data.
        model.accountCreditFlow.update {
            CheckoutViewData.AccountCreditViewData(
                    paymentMethod.paymentMethodTypeId.toString(),
                    model.currencyFormat.format(paymentMethod.balance),
                    true
            )
        }
    }
}
