/*
 * Declares the identity server's token calls: one trades a refresh token and the other a username
 * and password, each sent with basic auth, scope and grant type, for an OAuthAccessToken.
 */
package com.weldaza.fma.core.data.remote

import com.mindbodyonline.android.auth.okhttp.data.remote.result.OAuthAccessToken

/** The identity server's token endpoint. */
interface AuthRemoteDataSource {
    suspend fun fetchAccessToken(basicAuth: String, refreshToken: String, scope: String, grantType: String): OAuthAccessToken

    suspend fun fetchPasswordToken(
        basicAuth: String,
        username: String,
        password: String,
        scope: String,
        grantType: String,
        subscriberId: Long?,
    ): OAuthAccessToken
}
