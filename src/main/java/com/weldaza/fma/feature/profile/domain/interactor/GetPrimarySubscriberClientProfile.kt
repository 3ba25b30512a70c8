package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.DataSource
import app.request.SubscriberClientProfileRequest
import app.state.SubscriberClientProfileState
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

class GetPrimarySubscriberClientProfile(
    private val getSubscriberClientProfile: GetSubscriberClientProfile,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId
) : UseCase<DataSource, SubscriberClientProfileState> {

    override suspend fun invoke(param: DataSource): SubscriberClientProfileState {
        return getPrimaryUserIdentityInfo()?.let { primaryUser ->
            getSubscriberClientProfile(
                SubscriberClientProfileRequest(
                    connectUserId = primaryUser.userId,
                    subscriberIds = getSelectedLocationSubscriberId.fetchSubscriberId(),
                    isForceRefresh = param == DataSource.DataSourceRemote
                )
            )
        } ?: SubscriberClientProfileState.Empty
    }
}
