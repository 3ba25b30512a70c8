/*
 * Bridges a failed Volley request into a suspended coroutine: the waiting caller resumes by
 * throwing the VolleyError rather than receiving a Client.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.model.Client
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * [Response.ErrorListener] implementation that raises a [Result.failure]
 */
internal class ClientsServiceErrorListener(
    private val continuation: CancellableContinuation<in Client>
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        // Resuming a continuation that has already been resumed throws IllegalStateException.
        continuation.resumeWithException(error)
    }
}
