/*
 * Supplies an anonymous id stored in the given SharedPreferences under the key UUID. The property
 * delegate comes from the factory and gets one random UUID string as its default, created when
 * this instance is built. getAnonymousId reads the property and writes the same value back.
 */
package com.weldaza.fma.util

import android.content.SharedPreferences
import com.weldaza.fma.feature.common.preference.SharedPreferenceDelegate
import java.util.UUID
import kotlin.properties.ReadWriteProperty

class InstallationUuid(
    sharedPreferences: SharedPreferences,
    preferenceFactory: SharedPreferenceDelegate.SharedPreferenceDelegateFactory = SharedPreferenceDelegate.DefaultSharedPreferenceDelegateFactory,
) : AnonymousIdProvider {

    private val uuidDelegate: ReadWriteProperty<Any, String> =
        preferenceFactory.create(sharedPreferences, PREF_UUID, UUID.randomUUID().toString())

    private var uuid: String by uuidDelegate

    companion object {
        private const val PREF_UUID = "UUID"
    }

    // Reading and writing back persists the generated default on first use
    override fun getAnonymousId(): String {
        return uuid.also { uuid = it }
    }
}
