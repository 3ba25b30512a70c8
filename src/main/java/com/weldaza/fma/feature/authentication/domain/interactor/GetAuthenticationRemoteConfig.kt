package com.weldaza.fma.feature.authentication.domain.interactor

import app.model.Transformer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Whether the studio's Connect (third-party) sign-in is turned on, from Remote Config. */
class GetAuthenticationRemoteConfig(
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : Transformer<Unit, Boolean> {
    /**
     * The param is ignored; an unset key reads as false, Remote Config's boolean default.
     */
    override fun invoke(param: Unit?): Boolean {
        return firebaseRemoteConfig.getValue("android_enable_fma_connect_auth").asBoolean()
    }
}
