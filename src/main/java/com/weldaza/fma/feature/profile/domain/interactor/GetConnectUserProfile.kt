/*
 * Offers the same lookup in two shapes. asSuspending, and execute which delegates to it, return
 * one profile or null. invoke returns the repository's flow with nulls dropped, or an empty flow
 * when the param is null. All of them pass the source built by the source() extension.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.GetConnectUserProfileParam
import app.model.ConnectUserProfile
import app.model.FlowInvoker
import app.repository.ConnectUserProfileRepository
import app.repository.DataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The Connect profile of an identity user: the stored one, or the network's when none is stored or a refresh is forced.
 */
class GetConnectUserProfile(
    private val getGymSettings: GetGymSettings,
    private val connectUserProfileRepository: ConnectUserProfileRepository,
) : FlowInvoker<GetConnectUserProfileParam, ConnectUserProfile> {

    suspend fun asSuspending(param: GetConnectUserProfileParam): ConnectUserProfile? =
        connectUserProfileRepository.getConnectUserProfileSuspend(param.identityUserId, param.source())

    suspend fun execute(param: GetConnectUserProfileParam): ConnectUserProfile? = asSuspending(param)

    override fun invoke(param: GetConnectUserProfileParam?): Flow<ConnectUserProfile> =
        param?.let { connectUserProfileRepository.getConnectUserProfile(it.identityUserId, it.source()).filterNotNull() } ?: emptyFlow()

    /**
     * forceRefresh true asks for the remote source. Otherwise null is passed, and the repository
     * picks the source.
     */
    private fun GetConnectUserProfileParam.source(): DataSource? = if (forceRefresh) DataSource.DataSourceRemote else null
}
