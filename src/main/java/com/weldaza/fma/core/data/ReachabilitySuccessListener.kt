package com.weldaza.fma.core.data

import com.android.volley.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a reachability check with `true`: the backend answered. */
internal class ReachabilitySuccessListener(
    private val continuation: Continuation<Boolean>
) : Response.Listener<String> {
    override fun onResponse(response: String) {
        // Any answer counts as reachable; its body is ignored.
        continuation.resume(true)
    }
}
