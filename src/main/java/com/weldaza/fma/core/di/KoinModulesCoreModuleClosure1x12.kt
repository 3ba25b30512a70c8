/*
 * Koin definition wrapping the resolved GetSelectedGymInfo interactor in a new GetGymSettings;
 * coreModule registers it as a factory, so each injection builds a fresh one.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x12 : (Scope, ParametersHolder) -> GetGymSettings {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetGymSettings =
        GetGymSettings(
            getSelectedGymInfo = scope.get<GetSelectedGymInfo>()
        )
}
