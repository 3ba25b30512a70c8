/*
 * Requests OAuth access tokens by POSTing form fields to the auth endpoint's connect/token path
 * through the ApiClient's Volley request queue, suspending the caller until a response arrives.
 * Both public methods build a header map and a body map, then share dispatchTokenRequest. Its
 * listeners resume the continuation through two extension helpers, with either the parsed
 * OAuthAccessToken or the VolleyError.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.AuthRemoteDataSource
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.mindbodyonline.android.auth.okhttp.data.remote.result.OAuthAccessToken
import requests.VolleyJsonRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import lorrenor.api.util.ApiHeaders
import services.ApiClient

class TokenRemoteService(
    private val mbDataService: ApiClient,
    private val environmentManager: EnvironmentManager
) : AuthRemoteDataSource{

    // Posts the token request and resumes the continuation with its outcome.
    private fun dispatchTokenRequest(headers: Map<String, String>, body: Map<String, String>, continuation: Continuation<OAuthAccessToken>){
        // Adding the request to the queue is what sends it. The path is appended to endpoint.auth
        // with no separator, so that value must end with a slash for the URL to be well formed.
        mbDataService.getRequestQueue().add(
            VolleyJsonRequest(
                Request.Method.POST,
                environmentManager.endpoint.auth + "connect/token",
                OAuthAccessToken::class.java,
                headers,
                body,
                Response.Listener<OAuthAccessToken> { continuation.onTokenSuccess(it) },
                Response.ErrorListener { continuation.onTokenError(it) },
            )
        )
    }

    /**
     * resumeWith(Result.success) matches resume; the failure variant in onTokenError makes the
     * suspended call throw the VolleyError.
     */
    private fun Continuation<OAuthAccessToken>.onTokenSuccess(response: OAuthAccessToken){
        resumeWith(Result.success(response))
    }

    private fun Continuation<OAuthAccessToken>.onTokenError(error: VolleyError){
        resumeWith(Result.failure(error))
    }

    override suspend fun fetchAccessToken(
        basicAuth: String,
        refreshToken: String,
        scope: String,
        grantType: String
    ): OAuthAccessToken = suspendCancellableCoroutine { continuation ->
        val headers: Map<String, String> = ApiHeaders.getBaseHeaders() + ("Authorization" to basicAuth)
        val body =
            mapOf("scope" to scope, "grant_type" to grantType, "refresh_token" to refreshToken)
        dispatchTokenRequest(headers, body, continuation)
    }

    override suspend fun fetchPasswordToken(
        basicAuth: String,
        username: String,
        password: String,
        scope: String,
        grantType: String,
        subscriberId: Long?
    ): OAuthAccessToken = suspendCancellableCoroutine { continuation ->
        val headers: Map<String, String> = ApiHeaders.getBaseHeaders() + ("Authorization" to basicAuth)
        val body =
            mutableMapOf("username" to username, "password" to password, "scope" to scope, "grant_type" to grantType)
        // SubscriberId is added only when known, so 42 is sent as "42"; a null id leaves the body
        // with its four fixed fields.
        if (subscriberId != null) {
            body["SubscriberId"] = subscriberId.toString()
        }
        dispatchTokenRequest(headers, body, continuation)
    }
}
