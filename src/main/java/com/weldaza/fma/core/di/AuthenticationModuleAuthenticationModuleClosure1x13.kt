/*
 * Koin definition body that supplies the ClientConfiguration held by the endpoint of the
 * EnvironmentManager bound in the calling scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x13 : (Scope, ParametersHolder) -> ClientConfiguration {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ClientConfiguration {
        // The endpoint is read when this body runs, not when the module is declared.
        return scope.get<EnvironmentManager>().endpoint.clientConfiguration
    }
}
