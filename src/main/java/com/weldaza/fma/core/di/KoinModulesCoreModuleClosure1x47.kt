/*
 * Composes GetSelectedGymInfo from two scope lookups, getSelectedGymId and getGymInfo. They are
 * resolved in that order, and both must succeed before the constructor runs.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x47 : Function2<Scope, ParametersHolder, GetSelectedGymInfo> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetSelectedGymInfo = GetSelectedGymInfo(
        getSelectedGymId = scope.get(),
        getGymInfo = scope.get(),
    )
}
