/*
 * Resolves the connect user profile for the currently selected user identity in three ways: once
 * on demand, as a flow that follows identity changes, or straight from the cache. The suspend
 * fetch and the flow build the same GetConnectUserProfileParam from the identity id and a remote
 * flag. Both yield null when no identity is selected.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.model.ConnectUserProfile
import app.model.FlowInvoker
import app.data.params.GetConnectUserProfileParam
import app.repository.ConnectProfileCache
import app.repository.DataSource
import app.repository.DataSource2

class GetSelectedConnectUserProfile(
    private val getConnectUserProfile: GetConnectUserProfile,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val selectedUserConnectProfileRepository: ConnectProfileCache
) : FlowInvoker<DataSource2, ConnectUserProfile?> {

    suspend fun fetchConnectUserProfile(param: DataSource2? = null): ConnectUserProfile? {
        val identity = getSelectedUserIdentityInfo.transform()
        val userId = identity?.id ?: return null
        return getConnectUserProfile.execute(
            GetConnectUserProfileParam(
                userId,
                param == DataSource.DataSourceRemote
            )
        )
    }

    fun getCurrentConnectUserProfile(): ConnectUserProfile? {
        // Reads the cache synchronously without looking up the selected identity.
        return selectedUserConnectProfileRepository.getConnectUserProfile()
    }

    override fun invoke(param: DataSource2?): Flow<ConnectUserProfile?> =
        getSelectedUserIdentityInfo.observe().flatMapLatest { identity ->
            if (identity == null) {
                flowOf(null)
            } else {
                getConnectUserProfile(
                    GetConnectUserProfileParam(
                        identity.id,
                        param == DataSource.DataSourceRemote
                    )
                ) ?: flowOf(null)
            }
        }
}
