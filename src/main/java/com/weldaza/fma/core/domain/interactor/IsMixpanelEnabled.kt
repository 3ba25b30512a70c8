/*
 * Reads the android_enable_mixpanel boolean from Firebase Remote Config on each call; invoke
 * ignores its parameter and delegates to isMixpanelEnabled, so both entry points give the same
 * answer.
 */
package com.weldaza.fma.core.domain.interactor

import app.model.Transformer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class IsMixpanelEnabled(private val firebaseRemoteConfig: FirebaseRemoteConfig) :
    Transformer<Unit, Boolean> {

    fun isMixpanelEnabled(): Boolean {
        return firebaseRemoteConfig.getValue("android_enable_mixpanel").asBoolean()
    }

    override fun invoke(param: Unit?): Boolean {
        return isMixpanelEnabled()
    }
}
