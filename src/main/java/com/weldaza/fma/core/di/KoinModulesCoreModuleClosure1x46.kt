/*
 * Supplies GetGymInfo with a repository resolved from the Koin scope purely by the type its
 * constructor expects. The runtime parameters are not consulted.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x46 : Function2<Scope, ParametersHolder, GetGymInfo> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetGymInfo = GetGymInfo(
        repository = scope.get(),
    )
}
