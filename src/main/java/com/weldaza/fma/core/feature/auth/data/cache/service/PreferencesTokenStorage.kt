/*
 * Persists one access token as a serialized string in SharedPreferences under the given key, and
 * mirrors the latest value in a state flow. setToken writes to disk first and then updates the
 * flow, so collectors only see a value after it has been stored.
 */
package com.weldaza.fma.core.feature.auth.data.cache.service

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.TokenConverter
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

public class PreferencesTokenStorage(
    private val preferences: SharedPreferences,
    private val tokenConverter: TokenConverter<String>,
    private val key: String,
) : AuthCacheService {
    /**
     * Seeded from preferences at construction; later writes to this key that bypass setToken never
     * reach the flow.
     */
    private val tokenState = MutableStateFlow(getToken())

    /**
     * A missing key or a blank stored string yields null without calling the converter.
     */
    override fun getToken(): AccessToken? =
        preferences
            .takeIf { key in it }
            ?.getString(key, "")
            ?.takeIf { it.isNotBlank() }
            ?.let { tokenConverter.deserialize(it) }

    @SuppressLint("ApplySharedPref")
    override fun setToken(value: AccessToken?) {
        with(preferences.edit()) {
            if (value == null) {
                remove(key)
            } else {
                putString(key, tokenConverter.serialize(value))
            }
            // commit writes synchronously, unlike apply, which is why the lint warning is
            // suppressed.
            commit()
        }
        tokenState.value = value
    }

    override fun getTokenFlow(): Flow<AccessToken?> = tokenState
}
