/*
 * Holds one in-memory ConnectUserProfile, or null, behind the ConnectProfileCache interface: the
 * setter replaces it and the getter returns the latest value.
 */
package com.weldaza.fma.core.data

import androidx.compose.runtime.internal.StabilityInferred
import app.model.ConnectUserProfile
import app.repository.ConnectProfileCache
import kotlinx.coroutines.flow.MutableStateFlow

@StabilityInferred(parameters = 0)
class ConnectUserProfileStore : ConnectProfileCache {
    /**
     * Starts as null, so a read before any set returns null; nothing here writes to storage.
     */
    private val connectUserProfile = MutableStateFlow<ConnectUserProfile?>(null)

    override fun setConnectUserProfile(connectUserProfile: ConnectUserProfile?) {
        this.connectUserProfile.value = connectUserProfile
    }

    override fun getConnectUserProfile(): ConnectUserProfile? {
        return connectUserProfile.value
    }
}
