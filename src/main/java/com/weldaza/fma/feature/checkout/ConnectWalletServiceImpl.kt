/*
 * Loads a gift card's payment method by suspending on a callback-style PosApi call and maps the
 * outcome to a PaymentMethodState: the method itself on success, otherwise an error state that
 * carries a failure reason.
 */
package com.weldaza.fma.feature.checkout

import api.PosApi
import app.checkout.state.CheckoutFailure
import app.checkout.state.GiftCardConnect
import app.checkout.state.PaymentMethodState
import com.android.volley.Response
import com.weldaza.fma.feature.checkout.interfaces.GiftCardValuesFetcher
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.connect.utils.awaitNullableResponse

class ConnectWalletServiceImpl : GiftCardValuesFetcher {
    override suspend fun loadGiftCardValues(rawGCValues: GiftCardConnect): PaymentMethodState {
        // The cast sits outside the try, so an argument that is not a ConnectGiftCardRequest
        // throws ClassCastException to the caller instead of returning an error state.
        val requestValues = rawGCValues as GiftCardConnect.ConnectGiftCardRequest
            return try {
                // The lookup is keyed by the gift card's external id and the site id, and the
                // success callback is adapted into a Volley listener.
                val res: PaymentMethod? = awaitNullableResponse { success: ((PaymentMethod) -> Unit)?, failure ->
                    PosApi.getPaymentMethod(
                        requestValues.gcExternalId,
                        requestValues.siteId,
                        success?.let { f ->
                            Response.Listener<PaymentMethod> { paymentMethod -> f(paymentMethod) }
                        }!!,
                        failure
                    )
                }

                // A null response maps to ThrowableError rather than to a payment method.
                if (res != null) {
                    return PaymentMethodState.ConnectPaymentMethod(res)
                }

                return PaymentMethodState.Error(
                    CheckoutFailure.ThrowableError("Incorrect parameters passed into getGiftCardPaymentMethod")
                )
            } catch (e: Exception) {
                // Any caught exception becomes ServerError2 carrying its message, or "Unknown
                // Error" when the message is null.
                PaymentMethodState.Error(CheckoutFailure.ServerError2(e.message
                    ?: "Unknown Error"))
            }
    }
}
