/*
 * Produces the SelectedLocationFlow by handing GetSelectedLocation and GetWapGlobalSettings to
 * createSelectedLocationFlow.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import studioselection.SelectedLocationFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x39 : (Scope, ParametersHolder) -> SelectedLocationFlow {
    /**
     * When GetSelectedLocation comes from its definition in this package, resolving it here first
     * builds its repository and gym id dependencies.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectedLocationFlow =
        createSelectedLocationFlow(
            scope.get<GetSelectedLocation>(),
            scope.get<GetWapGlobalSettings>()
        )
}
