// Stand-in for the maker's legacy auth session wrapper (com.mindbodyonline.data.services), not served by Maven Central:
// it keeps the selected user's Connect profile and studio client id for the legacy screens, in memory.
package com.mindbodyonline.data.services

import android.app.Application
import app.model.ConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus

interface MBAuthWrapper {
    fun storeLegacyInfo(profile: ConnectUserProfile?, clientId: String?)
}

class MBAuthWrapperImpl(
    private val app: Application,
    private val getUserLoginStatus: GetUserLoginStatus,
) : MBAuthWrapper {
    private var profile: ConnectUserProfile? = null
    private var clientId: String? = null

    override fun storeLegacyInfo(profile: ConnectUserProfile?, clientId: String?) {
        this.profile = profile
        this.clientId = clientId
    }
}
