/*
 * Builds UpdateSubscriberClientProfile from four objects in the Koin scope: the subscriber profile
 * repository, the selected connect user profile lookup, the location subscriber id lookup and the
 * subscriber client profile reader.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.UpdateSubscriberClientProfile
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.SubscriberProfileRepository

internal object ProfileModuleProfileModuleClosure1x93 :
    Function2<Scope, ParametersHolder, UpdateSubscriberClientProfile> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): UpdateSubscriberClientProfile =
        UpdateSubscriberClientProfile(
            subscriberProfileRepository = scope.get<SubscriberProfileRepository>(),
            getSelectedConnectUserProfile = scope.get<GetSelectedConnectUserProfile>(),
            getSubscriberIdForLocation = scope.get<GetSelectedLocationSubscriberId>(),
            getSubscriberClientProfile = scope.get<GetSubscriberClientProfile>(),
        )
}
