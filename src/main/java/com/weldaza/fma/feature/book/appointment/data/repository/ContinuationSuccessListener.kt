/*
 * Resumes a waiting coroutine with the list of times when a Volley request succeeds.
 */
package com.weldaza.fma.feature.book.appointment.data.repository

import com.android.volley.Response
import com.weldaza.fma.model.Time
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ContinuationSuccessListener(
    private val continuation: CancellableContinuation<List<Time>>
): Response.Listener<List<Time>> {
    override fun onResponse(response: List<Time>) {
        // A continuation can be resumed only once; a second call throws, and a resume after
        // cancellation is ignored.
        continuation.resume(response)
    }
}
