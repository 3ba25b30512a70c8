/*
 * Bridges a Volley error callback into a coroutine that is suspended while waiting for a
 * ClientCreditCard.
 */
package com.weldaza.fma.feature.buy

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.model.ClientCreditCard
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class ClientCreditCardErrorListener(private val continuation: CancellableContinuation<ClientCreditCard>) : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        // The suspended caller resumes by throwing this VolleyError instead of receiving a card.
        continuation.resumeWithException(e)
    }
}
