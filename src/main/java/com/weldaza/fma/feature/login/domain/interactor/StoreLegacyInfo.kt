package com.weldaza.fma.feature.login.domain.interactor

import app.model.ConnectUserProfile
import com.mindbodyonline.data.services.MBAuthWrapper
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import app.repository.DataSource
import config.AppConfigStore

/**
 * Hands the selected user's Connect profile and studio client id to the legacy auth session, which the older screens read.
 */
class StoreLegacyInfo(
    private val getSelectedConnectUserProfileUseCase: GetSelectedConnectUserProfile,
    private val getSelectedSubscriberClientIdUseCase: GetSelectedSubscriberClientId,
    private val mbAuthWrapper: MBAuthWrapper,
    private val appConfigStore: AppConfigStore,
) {
    /**
     * The profile may be null and is passed on as is. The client id is null when no subscriber is
     * selected.
     */
    suspend operator fun invoke(profile: ConnectUserProfile?) {
        mbAuthWrapper.storeLegacyInfo(profile, getSelectedSubscriberClientIdUseCase()?.value)
    }

    /** Hands on the selected user's Connect profile as the Connect API answers it now (as after a sign-in). */
    suspend fun storeSelectedUser() {
        // Always fetched from the remote source, so the legacy session gets the profile as it
        // stands after sign-in.
        invoke(getSelectedConnectUserProfileUseCase.fetchConnectUserProfile(DataSource.DataSourceRemote))
    }
}
