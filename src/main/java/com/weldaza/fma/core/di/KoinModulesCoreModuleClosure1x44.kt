/*
 * Creates GetSelectedGymId and injects the storage registered under gymIdStorageQualifier. The
 * type it asks for comes from the constructor parameter, and the ParametersHolder goes unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x44 : Function2<Scope, ParametersHolder, GetSelectedGymId> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetSelectedGymId = GetSelectedGymId(
        gymIdStorage = scope.get(qualifier = gymIdStorageQualifier)
    )
}
