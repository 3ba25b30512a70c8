/*
 * Supplies a GetLiabilityWaiver whose two constructor dependencies are looked up by type in the
 * Koin scope; resolution fails if either one has no registered definition.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x75 :
    Function2<Scope, ParametersHolder, GetLiabilityWaiver> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetLiabilityWaiver {
        return GetLiabilityWaiver(
            p1.get(),
            p1.get(),
        )
    }
}
