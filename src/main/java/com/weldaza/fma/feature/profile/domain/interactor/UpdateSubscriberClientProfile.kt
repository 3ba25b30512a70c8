package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.SubscriberClientProfileRepository
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.toUserProfileUpdate
import request.SubscriberClientProfileRequest
import result.SubscriberClientProfileState

class UpdateSubscriberClientProfile(
    private val subscriberClientProfileRepository: SubscriberClientProfileRepository,
    private val getSelectedConnectUserProfile: GetSelectedConnectUserProfile,
    private val getSubscriberId: GetSelectedLocationSubscriberId,
    private val getSubscriberClientProfile: GetSubscriberClientProfile
) : UseCase<SubscriberClientProfileEditorState, SubscriberClientProfileState> {

    override suspend fun invoke(param: SubscriberClientProfileEditorState?): SubscriberClientProfileState {
        if (param == null) throw IllegalArgumentException()

        val connectUser = getSelectedConnectUserProfile()
            ?: throw DataNotFoundException("A connect profile must be configured before adding a subscriber user")

        val subscriberId = getSubscriberId.fetchSubscriberId()
        val update = param.toUserProfileUpdate(connectUser, subscriberId)
        subscriberClientProfileRepository.saveSubscriberClientProfile(update)

        val request = SubscriberClientProfileRequest(
            connectUser.userId,
            subscriberId,
            isSubscriberClient = true
        )

        return getSubscriberClientProfile(request)
            ?: throw DataNotFoundException("A connect profile must be configured before adding a subscriber user")
    }

}
