/*
 * Resumes a suspended coroutine with Unit when a Volley request succeeds, and discards the
 * response value.
 */
package com.weldaza.fma.core.data

import com.android.volley.Response
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeOnSuccessListener<T>(
    private val continuation: CancellableContinuation<Unit>
) : Response.Listener<T> {
    override fun onResponse(response: T) {
        continuation.resume(Unit)
    }
}
