package com.weldaza.fma

import com.weldaza.fma.core.data.remote.model.GymInfo
import config.AppConfigStore

/** The session's studio: the location last loaded, as the stored configuration keeps it. */
class SessionManager(private val settingsStore: AppConfigStore) {
    /**
     * Throws IllegalStateException while no location has been loaded.
     */
    fun getCurrentSite(): GymInfo = checkNotNull(settingsStore.getGymInfo()) { "No location loaded" }
}
