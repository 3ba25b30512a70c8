/*
 * Bridges a Volley error callback into a suspended coroutine by resuming its continuation with the
 * error, converted through toException.
 */
package com.weldaza.fma.core.data

import app.errors.toException
import com.android.volley.Response
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class ResumeOnErrorListener(
    private val continuation: CancellableContinuation<Unit>
) : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        continuation.resumeWithException(e.toException())
    }
}
