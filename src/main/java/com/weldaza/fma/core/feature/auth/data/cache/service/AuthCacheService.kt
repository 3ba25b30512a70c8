/*
 * Holds an optional access token, set through setToken, which callers read once with getToken or
 * observe through getTokenFlow.
 */
package com.weldaza.fma.core.feature.auth.data.cache.service

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow

/** Keeps an access token. */
interface AuthCacheService {
    fun getToken(): AccessToken?

    fun setToken(value: AccessToken?)

    fun getTokenFlow(): Flow<AccessToken?>
}
