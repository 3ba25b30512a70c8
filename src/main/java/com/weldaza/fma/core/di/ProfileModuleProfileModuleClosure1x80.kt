/*
 * Produces GetSubscriberClientProfile from a single dependency looked up in the scope; each
 * invocation constructs a new instance and leaves p2 unread.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientProfile
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x80 :
    Function2<Scope, ParametersHolder, GetSubscriberClientProfile> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetSubscriberClientProfile =
        GetSubscriberClientProfile(
            p1.get(),
        )
}
