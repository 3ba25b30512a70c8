package com.weldaza.fma.feature.splash.domain.interactor

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Fetches the remote flags; the fetched values take effect when the fetch completes. */
class FetchRemoteConfig(private val firebaseRemoteConfig: FirebaseRemoteConfig) {
    operator fun invoke() {
        // The returned task is not awaited; start carries on at once.
        firebaseRemoteConfig.fetchAndActivate()
    }
}
