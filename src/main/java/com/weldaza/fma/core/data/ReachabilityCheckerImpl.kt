/*
 * Answers a connectivity query by sending one Volley request and suspending the caller until a
 * listener resumes it with the outcome.
 */
package com.weldaza.fma.core.data

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import network.VolleyRequest
import app.repository.ConnectivityRepository

class ReachabilityCheckerImpl : ConnectivityRepository {

    override suspend fun isConnected(): Boolean = suspendCoroutine { continuation ->
        VolleyRequest(
            ReachabilityErrorListener(continuation),
            ReachabilitySuccessListener(continuation)
        ).execute()
    }

    private class ReachabilityErrorListener(
        private val continuation: Continuation<Boolean>
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            // The VolleyError is thrown from isConnected, so a failed request reaches callers as
            // an exception, not as false.
            continuation.resumeWithException(error)
        }
    }
}
