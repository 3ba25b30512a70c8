/*
 * Builds a GetPrimarySubscriberClientProfile by resolving its three collaborators by type from the
 * given Koin scope, as a Function2 of scope and parameters that returns the finished interactor.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientProfile
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x82 :
    Function2<Scope, ParametersHolder, GetPrimarySubscriberClientProfile> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetPrimarySubscriberClientProfile =
        GetPrimarySubscriberClientProfile(
            getSubscriberClientProfile = scope.get<GetSubscriberClientProfile>(),
            getPrimaryIdentityUser = scope.get<GetPrimaryUserIdentityInfo>(),
            getSubscriberIdForLocation = scope.get<GetSelectedLocationSubscriberId>(),
        )
}
