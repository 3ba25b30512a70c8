/*
 * Reacts to each emitted checkout view state by calling the matching activity method.
 */
package com.weldaza.fma.views

import com.weldaza.fma.views.viewmodels.ViewState
import kotlinx.coroutines.flow.FlowCollector

internal class CheckoutEventCollector(private val activity: CheckoutActivity) : FlowCollector<ViewState> {
    /**
     * A state of any type not checked below has no effect.
     */
    override suspend fun emit(value: ViewState) {
        if (value is ViewState.NoneState) {
            // The cart result is set before the activity finishes.
            activity.setCartResult()
            activity.finish()
        } else if (value is ViewState.AuthRedirectState) {
            // An authentication redirect state passes its URL on to the SCA prompt.
            activity.showScaPrompt(value.authenticationRedirectUrl)
        } else if (value is ViewState.ErrorState) {
            activity.showCheckoutError(value)
        } else if (value is ViewState.StringErrorState) {
            activity.showErrorToast(value.errorStringId)
        } else if (value is ViewState.CancelledState) {
            activity.showAddPaymentPrompt()
        }
    }
}
