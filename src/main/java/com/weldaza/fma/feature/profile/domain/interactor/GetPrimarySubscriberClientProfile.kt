/*
 * Fetches the subscriber client profile state for the primary identity user at the subscriber id
 * of the selected location, delegating the lookup to GetSubscriberClientProfile.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.DataSource
import request.SubscriberClientProfileRequest
import app.state.SubscriberClientProfileState
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

class GetPrimarySubscriberClientProfile(
    private val getSubscriberClientProfile: GetSubscriberClientProfile,
    private val getPrimaryIdentityUser: GetPrimaryUserIdentityInfo,
    private val getSubscriberIdForLocation: GetSelectedLocationSubscriberId
) : UseCase<DataSource, SubscriberClientProfileState> {

    /**
     * Only DataSourceRemote forces a refresh; any other source or null does not. Without a primary
     * user, Empty is returned and neither the subscriber id nor the profile is fetched.
     */
    override suspend fun invoke(param: DataSource?): SubscriberClientProfileState {
        return getPrimaryIdentityUser()?.let { primaryUser ->
            getSubscriberClientProfile(
                SubscriberClientProfileRequest(
                    connectUserId = primaryUser.id,
                    subscriberIds = getSubscriberIdForLocation.fetchSubscriberId(),
                    isForceRefresh = param == DataSource.DataSourceRemote
                )
            )
        } ?: SubscriberClientProfileState.Empty
    }
}
