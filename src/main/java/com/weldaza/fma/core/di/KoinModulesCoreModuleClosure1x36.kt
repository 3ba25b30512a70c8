/*
 * Builds GetSelectedLocationSubscriberId around a single dependency, the GetSelectedGymInfo
 * interactor resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x36 : (Scope, ParametersHolder) -> GetSelectedLocationSubscriberId {
    /**
     * No other inputs are used and the caller-supplied parameters are ignored, so every resolution
     * gets the same wiring.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSelectedLocationSubscriberId =
        GetSelectedLocationSubscriberId(
            scope.get<GetSelectedGymInfo>()
        )
}
