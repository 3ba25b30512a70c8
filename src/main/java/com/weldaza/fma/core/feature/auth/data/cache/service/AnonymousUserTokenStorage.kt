/*
 * Combines two token stores into one AuthCacheService. Reads prefer the user store and fall back
 * to the anonymous store, while writes go only to the user store.
 */
package com.weldaza.fma.core.feature.auth.data.cache.service

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public class AnonymousUserTokenStorage(
    private val anonymousAccessTokenStorage: AuthCacheService,
    private val userAccessTokenStorage: AuthCacheService,
) : AuthCacheService {
    // The user's token wins; the anonymous token is only a fallback.
    override fun getToken(): AccessToken? {
        return userAccessTokenStorage.getToken() ?: anonymousAccessTokenStorage.getToken()
    }

    override fun setToken(value: AccessToken?) {
        // Writes never touch the anonymous store, so setting null here leaves the anonymous
        // fallback in place.
        userAccessTokenStorage.setToken(value)
    }

    /**
     * The anonymous token is read again on each user-flow emission, so changing only the anonymous
     * store emits nothing.
     */
    override fun getTokenFlow(): Flow<AccessToken?> =
        userAccessTokenStorage.getTokenFlow().map { it ?: anonymousAccessTokenStorage.getToken() }
}
