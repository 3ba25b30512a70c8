/*
 * Bridges a Volley error callback into a suspended coroutine of Unit, so the VolleyError is
 * rethrown where the coroutine suspended and callers handle it with try/catch.
 */
package com.weldaza.fma.feature.checkout

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting coroutine with the request's error.
 */
internal class ErrorContinuationListener(private val continuation: CancellableContinuation<Unit>) :
    Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        continuation.resumeWithException(e)
    }
}
