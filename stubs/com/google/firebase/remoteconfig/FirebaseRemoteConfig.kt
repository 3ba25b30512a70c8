// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), not served by Maven Central: nothing
// is fetched, so every key answers the static default (false, "") and no key is held.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    /**
     * Only "true" is true here; Remote Config also accepts "1", "yes" and "on".
     */
    fun asBoolean(): Boolean = value.equals("true", ignoreCase = true)
}

class FirebaseRemoteConfig private constructor() {
    private val values = emptyMap<String, FirebaseRemoteConfigValue>()

    val all: Map<String, FirebaseRemoteConfigValue> get() = values

    fun getValue(key: String): FirebaseRemoteConfigValue = values[key] ?: FirebaseRemoteConfigValue("")

    fun getString(key: String): String = ""

    /** Nothing is fetched: answers that no new values were activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
