/*
 * Koin definition creating a GetAppVersion with no dependencies; coreModule registers it as a
 * factory, so each lookup gets a new instance.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.domain.interactor.GetAppVersion
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x14 : Function2<Scope, ParametersHolder, GetAppVersion> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetAppVersion =
        GetAppVersion()
}
