package com.weldaza.fma.feature.checkout

import api.PosApi
import app.checkout.state.CheckoutFailure
import checkout.GiftCardRequestType
import app.checkout.state.PaymentMethodState
import com.android.volley.Response
import com.weldaza.fma.feature.checkout.interfaces.GiftCardValuesFetcher
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.connect.utils.suspendApiCall

class ConnectWalletServiceImpl : GiftCardValuesFetcher {
    override suspend fun getGiftCardPaymentMethod(rawGCValues: GiftCardRequestType?): PaymentMethodState {
        val requestValues = rawGCValues as GiftCardRequestType.ConnectGiftCardRequest
            return try {
                val res: PaymentMethod? = suspendApiCall { success, failure ->
                    PosApi.getGiftCardPaymentMethod(
                        requestValues.gcExternalId,
                        requestValues.siteId,
                        success?.let { f ->
                            Response.Listener<PaymentMethod> { paymentMethod -> f(paymentMethod) }
                        },
                        failure
                    )
                }

                if (res != null) {
                    return PaymentMethodState.PaymentMethodSelected(res)
                }

                return PaymentMethodState.PaymentMethodError(
                    CheckoutFailure.ThrowableError("Incorrect parameters passed into getGiftCardPaymentMethod")
                )
            } catch (e: Exception) {
                PaymentMethodState.PaymentMethodError(CheckoutFailure.ApiError(e.message
                    ?: "Unknown Error"))
            }
    }
}
