package com.weldaza.fma.feature.location.domain.interactor

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Whether the location picker is the map-and-list picker (true) or the older spinner picker (false): the map picker
 * unless the remote kill switch turns it off.
 */
class LocationInteractor(
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) {
    /**
     * An unset key reads as false, so the map picker is used unless the flag is set true.
     */
    fun execute(): Boolean = !firebaseRemoteConfig.getValue("android_disable_location_picker_v2").asBoolean()
}
