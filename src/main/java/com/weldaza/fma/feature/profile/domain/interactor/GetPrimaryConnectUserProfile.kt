/*
 * Loads the connect profile of the primary identity user through GetConnectUserProfile, as a
 * single suspending result or as a flow. Each path reads the primary identity id first and fails
 * when none is present.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.GetConnectUserProfileParam
import app.data.params.GetPrimaryConnectUserProfileParam
import app.model.ConnectUserProfile
import app.model.FlowInvoker
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class GetPrimaryConnectUserProfile(
    private val getConnectUserProfile: GetConnectUserProfile,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo
) : FlowInvoker<GetPrimaryConnectUserProfileParam, ConnectUserProfile> {

    /**
     * Throws IllegalStateException when there is no primary identity or when the profile lookup
     * returns null; forceRefresh is passed through unchanged.
     */
    suspend fun asSuspending(param: GetPrimaryConnectUserProfileParam): ConnectUserProfile {
        return getConnectUserProfile.asSuspending(
            GetConnectUserProfileParam(
                identityUserId = getPrimaryUserIdentityInfo()?.id
                    ?: throw IllegalStateException("No User Available"),
                forceRefresh = param.forceRefresh
            )
        ) ?: throw IllegalStateException("No User Available")
    }

    /**
     * A null param means no forced refresh. The identity is read on each collection rather than
     * when invoke is called, and its absence raises DataNotFoundException to the collector.
     */
    override fun invoke(param: GetPrimaryConnectUserProfileParam?): Flow<ConnectUserProfile> {
        return flow {
            emitAll(
                getConnectUserProfile(
                    GetConnectUserProfileParam(
                        identityUserId = getPrimaryUserIdentityInfo()?.id ?: throw DataNotFoundException(),
                        forceRefresh = param != null && param.forceRefresh
                    )
                )
            )
        }
    }
}
