/*
 * Builds a GetPrimarySubscriberClientCheckInId for Koin by wiring the primary-user business link
 * lookup and the check-in repository, both resolved from the calling scope.
 */
package com.weldaza.fma.core.di

import app.repository.SubscriberCheckInRepository

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetPrimaryUserBusinessLink
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x101 : Function2<Scope, ParametersHolder, GetPrimarySubscriberClientCheckInId> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPrimarySubscriberClientCheckInId {
        // The arguments are named, so their order does not matter to the constructor. They are
        // resolved in source order, and a missing definition for either type makes this call fail.
        return GetPrimarySubscriberClientCheckInId(
            getPrimaryUserBusinessLink = scope.get<GetPrimaryUserBusinessLink>(),
            checkInIdRepository = scope.get<SubscriberCheckInRepository>(),
        )
    }
}
