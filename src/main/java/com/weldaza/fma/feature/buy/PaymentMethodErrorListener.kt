/*
 * Bridges a Volley error callback into a coroutine that is suspended while waiting for a single
 * PaymentMethod.
 */
package com.weldaza.fma.feature.buy

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class PaymentMethodErrorListener(private val continuation: CancellableContinuation<PaymentMethod>) : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        // The waiting coroutine throws this VolleyError where it suspended, rather than getting a
        // PaymentMethod back.
        continuation.resumeWithException(e)
    }
}
