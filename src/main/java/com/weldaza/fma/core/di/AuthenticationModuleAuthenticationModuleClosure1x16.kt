/*
 * Koin definition body that supplies the endpoint's authScope as a plain String binding taken from
 * the EnvironmentManager in the calling scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x16 : (Scope, ParametersHolder) -> String {

    override fun invoke(scope: Scope, parameters: ParametersHolder): String {
        return scope.get<EnvironmentManager>().endpoint.authScope
    }
}
