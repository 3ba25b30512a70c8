/*
 * Resolves the client profile of whoever is selected, the member or a chosen family member, at the
 * selected studio, leaving the cache-or-network choice to GetSubscriberClientProfile. The
 * DataSource argument only decides whether a refresh is forced.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.DataSource
import app.state.SubscriberClientProfileState
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import request.SubscriberClientProfileRequest

/** The selected user's (the member's, or the family member chosen) client profile at the selected studio. */
class GetSelectedSubscriberClientProfile(
    private val getSubscriberClientProfile: GetSubscriberClientProfile,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : UseCase<DataSource, SubscriberClientProfileState> {

    /**
     * Only DataSourceRemote forces a refresh; null or DataSourceCached lets the delegate try its
     * cache first.
     */
    override suspend fun invoke(param: DataSource?): SubscriberClientProfileState {
        // With no selected user there is nobody to look up, so Empty comes back before the studio
        // id is read.
        val userId = getSelectedIdentityUserId() ?: return SubscriberClientProfileState.Empty
        return getSubscriberClientProfile(
            SubscriberClientProfileRequest(
                connectUserId = userId,
                subscriberIds = getSelectedLocationSubscriberId.fetchSubscriberId(),
                isForceRefresh = param == DataSource.DataSourceRemote
            )
        )
    }
}
