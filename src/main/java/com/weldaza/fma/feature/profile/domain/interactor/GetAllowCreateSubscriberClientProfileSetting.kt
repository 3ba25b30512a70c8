package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings

/** Whether a member who is no client of the selected studio may create a client profile there from the app. */
class GetAllowCreateSubscriberClientProfileSetting(
    private val getSiteSettings: GetSiteSettings,
    private val getSelectedGymInfo: GetSelectedGymInfo,
) : UseCase<Unit, Boolean> {

    /**
     * Both the site settings and the selected gym's settings must allow it. Either one off
     * disables creation.
     */
    override suspend fun invoke(param: Unit?): Boolean =
        getSiteSettings.fetchSettings().allowNewClientsToCreateAccounts &&
            getSelectedGymInfo.fetchSelectedGymInfo().settings.enableCreateAccount
}
