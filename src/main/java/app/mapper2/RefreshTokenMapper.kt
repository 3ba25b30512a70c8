/*
 * Packs the scope, the grant type and the refresh token into form parameters keyed by their wire
 * names.
 */
package app.mapper2

import com.mindbodyonline.domain.RefreshTokenModel

internal fun RefreshTokenModel.toFormParams(): Map<String, String> {
    return mapOf(
        "scope" to scope,
        "grant_type" to grant_type,
        "refresh_token" to refresh_token
    )
}
