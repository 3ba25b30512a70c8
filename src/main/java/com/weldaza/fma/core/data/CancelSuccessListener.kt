/*
 * Bridges a Volley success callback to a coroutine by resuming the suspended cancellation with the
 * parsed model.
 */
package com.weldaza.fma.core.data

import com.android.volley.Response
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a visit cancellation with the server's answer. */
internal class CancelSuccessListener(
    val continuation: Continuation<VisitCancelModel>
) : Response.Listener<VisitCancelModel> {
    override fun onResponse(response: VisitCancelModel) {
        // A continuation can be resumed only once, so each listener must receive a single
        // response.
        continuation.resume(response)
    }
}
