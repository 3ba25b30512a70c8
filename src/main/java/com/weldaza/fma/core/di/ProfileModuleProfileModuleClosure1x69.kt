/*
 * Koin definition that creates a new GetUserRegion on every invocation and resolves its three
 * dependencies from the calling scope; p2 is ignored, so injection-time parameters have no effect.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserRegion
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x69 :
    Function2<Scope, ParametersHolder, GetUserRegion> {

    override fun invoke(p1: Scope, p2: ParametersHolder): GetUserRegion {
        return GetUserRegion(
            p1.get(),
            p1.get(),
            p1.get(),
        )
    }
}
