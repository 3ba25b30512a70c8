package com.weldaza.fma.core.data.remote

import com.mindbodyonline.domain.UserSite

/** The signed-in user's studios (sites), and linking a Connect user to a studio's subscriber. */
interface UserSiteService {
    suspend fun fetchUserSites(): List<UserSite>

    /**
     * Returns nothing, so a failed link can surface only as an exception.
     */
    suspend fun linkUserToSubscriber(userId: Long, subscriberId: Long)
}
