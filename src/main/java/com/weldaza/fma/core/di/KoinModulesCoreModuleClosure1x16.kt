/*
 * Koin definition creating a GetAppVersionWithPrefix with no dependencies; coreModule registers it
 * as a factory, so each lookup gets a new instance.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.domain.interactor.GetAppVersionWithPrefix
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x16 : Function2<Scope, ParametersHolder, GetAppVersionWithPrefix> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetAppVersionWithPrefix =
        GetAppVersionWithPrefix()
}
