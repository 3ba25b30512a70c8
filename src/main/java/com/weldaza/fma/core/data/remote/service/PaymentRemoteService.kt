/*
 * Turns callback-based balance, delete and payment-method requests into suspend functions. Each
 * method suspends in suspendCancellableCoroutine and passes listener objects that hold the
 * continuation, resuming with the value on success or throwing the VolleyError on failure.
 * getPaymentMethods chains two calls, fetching the site's payment configuration first and only
 * then the user's billing info. The two results are combined before the caller resumes.
 */
package com.weldaza.fma.core.data.remote.service

import account.AccountBalanceRequest
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.PaymentMethodRemoteSource
import com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.connect.utils.POSPaymentUtils
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import userapi.UserService

class PaymentRemoteService(private val userService: UserService): PaymentMethodRemoteSource{

    /**
     * AccountBalanceRequest takes its error listener before its success listener, the reverse of
     * the userService calls below; execute() starts the request and the caller resumes from
     * whichever listener fires.
     */
    override suspend fun getAccountBalance(): BigDecimal = suspendCancellableCoroutine { continuation ->
        AccountBalanceRequest(BalanceErrorListener(continuation), BalanceSuccessListener(continuation)).execute()
    }

    /**
     * The response body is ignored and success always yields true, so a failed delete reaches
     * callers as the thrown VolleyError rather than as false.
     */
    override suspend fun deletePaymentMethod(id: Long): Boolean = suspendCancellableCoroutine { continuation ->
        userService.deletePaymentMethod(id, DeleteResultSuccessListener(continuation), DeleteResultErrorListener(continuation))
    }

    override suspend fun getPaymentMethods(siteId: Int): List<PaymentMethod> = suspendCancellableCoroutine { continuation ->
        POSPaymentUtils.getPaymentConfiguration(
            siteId,
            Response.Listener {paymentMethods ->
                userService.getBillingInfo(
                    PaymentConfigSuccessListener(paymentMethods, continuation),
                    PaymentConfigErrorListener(continuation)
                )
            },
            PaymentMethodsErrorListener(continuation)
        )
    }

    private class BalanceSuccessListener(
        private val continuation: CancellableContinuation<BigDecimal>,
    ) : Response.Listener<BigDecimal> {
        override fun onResponse(balance: BigDecimal) {
            continuation.resume(balance)
        }
    }

    private class BalanceErrorListener(
        private val continuation: CancellableContinuation<BigDecimal>,
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    /**
     * Generic in T because the delete response is discarded; any response type resumes with true.
     */
    private class DeleteResultSuccessListener<T>(private val continuation: CancellableContinuation<Boolean>) :
        Response.Listener<T> {
        override fun onResponse(response: T) {
            continuation.resume(true)
        }
    }

    private class DeleteResultErrorListener(private val continuation: CancellableContinuation<Boolean>) :
        Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    private class PaymentMethodsErrorListener(private val continuation: CancellableContinuation<List<PaymentMethod>>) :
        Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    private class PaymentConfigErrorListener(private val continuation: CancellableContinuation<List<PaymentMethod>>) :
        Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    private class PaymentConfigSuccessListener(
        private val configuration: PaymentConfiguration,
        private val continuation: CancellableContinuation<List<PaymentMethod>>,
    ) : Response.Listener<Array<BillingInfoItem>> {
        /**
         * billingInfoItems may be null and is passed on unchanged; assignBillingInfoItemIds runs
         * before paymentMethods is read, so the returned list comes from the configuration after
         * that call.
         */
        override fun onResponse(billingInfoItems: Array<BillingInfoItem>?) {
            configuration.assignBillingInfoItemIds(billingInfoItems)
            continuation.resume(configuration.paymentMethods)
        }
    }

}
