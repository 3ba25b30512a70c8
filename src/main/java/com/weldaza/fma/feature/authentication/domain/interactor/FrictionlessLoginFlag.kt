/*
 * Reads a boolean feature flag from Firebase Remote Config on each call and ignores the Unit
 * parameter.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.model.Transformer

class FrictionlessLoginFlag(
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : Transformer<Unit, Boolean> {
    private fun isFrictionlessLoginEnabled(): Boolean {
        // If the key has no fetched or default value, Remote Config reads it as false.
        return firebaseRemoteConfig.getValue("android_enable_frictionless_login").asBoolean()
    }

    override fun invoke(param: Unit?): Boolean {
        return isFrictionlessLoginEnabled()
    }
}
