/*
 * Koin definition for GetSelectedSubscriberClientProfile that fills its three constructor
 * arguments with p1.get() calls whose types come from the constructor; Koin fails if any of them
 * has no definition.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x81 :
    Function2<Scope, ParametersHolder, GetSelectedSubscriberClientProfile> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetSelectedSubscriberClientProfile =
        GetSelectedSubscriberClientProfile(
            p1.get(),
            p1.get(),
            p1.get(),
        )
}
