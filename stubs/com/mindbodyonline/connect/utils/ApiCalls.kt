// Stand-in for the maker's Connect utilities' coroutine bridges over Volley calls (com.mindbodyonline.connect.utils),
// not served by Maven Central: a call is started with a success listener and an error listener, and the coroutine
// resumes with its answer or throws its VolleyError.
package com.mindbodyonline.connect.utils

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Runs [call] with a success callback; answers what it delivered (null for an empty answer). */
suspend fun <T> awaitNullableResponse(call: (((T) -> Unit)?, Response.ErrorListener) -> Unit): T? =
    suspendCancellableCoroutine { continuation ->
        call({ continuation.resume(it) }, { continuation.resumeWithException(it) })
    }

/** Runs [call] with a Volley listener; answers what it delivered. */
suspend fun <T> awaitResponse(call: (Response.Listener<T>?, Response.ErrorListener) -> Unit): T? =
    suspendCancellableCoroutine { continuation ->
        call(Response.Listener { continuation.resume(it) }, Response.ErrorListener { continuation.resumeWithException(it) })
    }
