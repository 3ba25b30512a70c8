package com.weldaza.fma.core.di

import auth.toAccessToken
import com.google.gson.Gson
import com.mindbodyonline.android.auth.okhttp.data.remote.result.OAuthAccessToken
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.remote.EnvironmentManager
import java.io.IOException
import okhttp3.Credentials
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sends the app's own token with each request of a client that carries no member's token: the environment's identity
 * server issues it to the app's OAuth client (basic authorization, client credentials); it is kept until it runs out.
 */
class TokenAuthInterceptor(private val environmentManager: EnvironmentManager) : Interceptor {
    private var token: AccessToken? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        // The lock spans the fetch, so concurrent requests wait for a single token request instead
        // of each fetching their own.
        val current = synchronized(this) {
            token?.takeUnless { it.needsRefresh() } ?: fetchToken(chain).also { token = it }
        }
        return chain.proceed(
            chain.request().newBuilder().header("Authorization", "${current.tokenType} ${current.accessToken}").build()
        )
    }

    private fun fetchToken(chain: Interceptor.Chain): AccessToken {
        // The environment is read at fetch time. A changed setting takes effect only once the held
        // token needs refreshing.
        val endpoint = environmentManager.endpoint
        val client = endpoint.clientConfiguration
        val request = Request.Builder()
            .url(endpoint.auth + "connect/token")
            .header("Authorization", Credentials.basic(client.clientId, client.clientSecret))
            .post(FormBody.Builder().add("grant_type", "client_credentials").add("scope", endpoint.authScope).build())
            .build()
        // The token request passes through the interceptors after this one. A refusal throws
        // IOException, so the original request is never sent.
        return chain.proceed(request).use { response ->
            if (!response.isSuccessful) throw IOException("The app's token was refused: HTTP ${response.code}")
            Gson().fromJson(response.body!!.charStream(), OAuthAccessToken::class.java).toAccessToken()
        }
    }
}
