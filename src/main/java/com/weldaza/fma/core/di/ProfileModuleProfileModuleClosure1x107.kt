/*
 * Builds a SubscriberClientProfileViewModel for Koin from six interactors resolved from the
 * calling scope. They cover visit counts, site settings, the selected client's profile and ranks,
 * its check-in id and global settings.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.SubscriberClientProfileViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetClientRanks
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsCountState


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x107
    : Function2<Scope, ParametersHolder, SubscriberClientProfileViewModel> {

    override fun invoke(
        scope: Scope, parameters: ParametersHolder
    ): SubscriberClientProfileViewModel {
        // The profile and check-in id come from the selected-client interactors, not from a value
        // passed through parameters, which is never read. The view model's parameter name
        // getProfile differs from its type, GetSelectedSubscriberClientProfile, so trace it by
        // type.
        return SubscriberClientProfileViewModel(
            getVisitsCountState = scope.get<GetVisitsCountState>(),
            getSiteSettings = scope.get<GetSiteSettings>(),
            getProfile = scope.get<GetSelectedSubscriberClientProfile>(),
            getRanks = scope.get<GetClientRanks>(),
            getSubscriberClientCheckInId = scope.get<GetSelectedSubscriberClientCheckInId>(),
            getWapGlobalSettings = scope.get<GetWapGlobalSettings>()
        )
    }
}
