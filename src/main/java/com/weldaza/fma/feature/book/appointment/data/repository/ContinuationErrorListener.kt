/*
 * Lets a coroutine waiting for a list of times fail when its Volley request fails.
 */
package com.weldaza.fma.feature.book.appointment.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.model.Time
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class ContinuationErrorListener(
    private val continuation: CancellableContinuation<List<Time>>
): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // The waiting caller gets this VolleyError thrown at its suspension point.
        continuation.resumeWithException(error)
    }
}
