package com.weldaza.fma.feature.location.domain.interactor

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Whether the location picker is the map-and-list picker (true) or the older spinner picker (false). */
class LocationInteractor(
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) {
    fun execute(): Boolean = firebaseRemoteConfig.getValue("android_enable_location_picker_v2").asBoolean()
}
