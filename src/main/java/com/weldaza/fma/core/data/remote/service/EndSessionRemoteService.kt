/*
 * Ends an identity session with a Volley GET. The call suspends until the request succeeds or
 * fails, and cancelling the coroutine cancels the request.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.weldaza.fma.feature.authentication.GetConnectUserProfileUri
import kotlinx.coroutines.suspendCancellableCoroutine
import lorrenor.api.util.ApiHeaders
import services.ApiClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The identity server's end-session endpoint (`connect/endsession`): ends the session of a member's access token. */
class EndSessionRemoteService(
    private val mbDataService: ApiClient,
    private val getConnectLogoutUri: GetConnectUserProfileUri,
) {
    /**
     * Resumes with Unit whatever the response body holds; a Volley error is thrown from this call.
     */
    suspend fun endSession(accessToken: String): Unit = suspendCancellableCoroutine { continuation ->
        val request = object : StringRequest(
            Method.GET,
            getConnectLogoutUri().toString(),
            Response.Listener { continuation.resume(Unit) },
            Response.ErrorListener { continuation.resumeWithException(it) },
        ) {
            // Kotlin's Map plus pair puts the bearer token on top of the base headers, so it
            // replaces any Authorization entry the base headers already have.
            override fun getHeaders(): Map<String, String> =
                ApiHeaders.getBaseHeaders() + ("Authorization" to "Bearer $accessToken")
        }
        continuation.invokeOnCancellation { request.cancel() }
        mbDataService.getRequestQueue().add(request)
    }
}
