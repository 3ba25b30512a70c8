/*
 * Converts an OAuth access token response into the domain AccessToken model by copying its five
 * fields.
 */
package auth

import com.mindbodyonline.android.auth.okhttp.data.remote.result.OAuthAccessToken
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

/**
 * Fields are passed by position, so their order must match the AccessToken constructor's
 * parameters.
 */
fun OAuthAccessToken.toAccessToken() = AccessToken(
    access_token,
    expires_in,
    refresh_token,
    scope,
    token_type
)
