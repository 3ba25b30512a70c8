/*
 * Koin definition creating a GetAppVersionCode with no dependencies; coreModule registers it as a
 * factory, so each lookup gets a new instance.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.domain.interactor.GetAppVersionCode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x15 : Function2<Scope, ParametersHolder, GetAppVersionCode> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetAppVersionCode =
        GetAppVersionCode()
}
