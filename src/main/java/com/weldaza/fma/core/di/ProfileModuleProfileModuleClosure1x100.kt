/*
 * Builds a GetSubscriberClientCheckInId for Koin from two dependencies resolved in the calling
 * scope. The parameters holder is ignored, so callers cannot pass values into this definition.
 */
package com.weldaza.fma.core.di

import app.repository.SubscriberCheckInRepository

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x100 : Function2<Scope, ParametersHolder, GetSubscriberClientCheckInId> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSubscriberClientCheckInId {
        // Each scope.get throws if no definition for that type is registered, so the repository
        // and the subscriber-id lookup must both be declared in a loaded module.
        return GetSubscriberClientCheckInId(
            checkInIdRepository = scope.get<SubscriberCheckInRepository>(),
            getSubscriberId = scope.get<GetSelectedLocationSubscriberId>()
        )
    }
}
