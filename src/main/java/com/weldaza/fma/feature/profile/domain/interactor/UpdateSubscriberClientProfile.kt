/*
 * Saves a subscriber client profile from editor state and returns the profile read back
 * afterwards. It needs a configured connect user and fetches the selected location's subscriber
 * id. It maps the editor state with both into an update and saves it. It then looks up the
 * subscriber client profile for that user and subscriber id.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.SubscriberProfileRepository
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.toUserProfileUpdate
import request.SubscriberClientProfileRequest
import app.state.SubscriberClientProfileState

class UpdateSubscriberClientProfile(
    private val subscriberProfileRepository: SubscriberProfileRepository,
    private val getSelectedConnectUserProfile: GetSelectedConnectUserProfile,
    private val getSubscriberIdForLocation: GetSelectedLocationSubscriberId,
    private val getSubscriberClientProfile: GetSubscriberClientProfile
) : UseCase<SubscriberClientProfileEditorState, SubscriberClientProfileState> {

    override suspend fun invoke(param: SubscriberClientProfileEditorState?): SubscriberClientProfileState {
        if (param == null) throw IllegalArgumentException()

        // Without a connect user the call fails here, before anything is saved.
        val connectUser = getSelectedConnectUserProfile.fetchConnectUserProfile()
            ?: throw DataNotFoundException("A connect profile must be configured before adding a subscriber user")

        val subscriberId = getSubscriberIdForLocation.fetchSubscriberId()
        val update = param.toUserProfileUpdate(connectUser, subscriberId)
        subscriberProfileRepository.saveSubscriberClientProfile(update)

        // Built from the same subscriber id used for the update, so the lookup targets the profile
        // that was just saved.
        val request = SubscriberClientProfileRequest(
            connectUser.identityUserId,
            subscriberId,
            isSubscriberClient = true
        )

        return getSubscriberClientProfile(request)
    }

}
