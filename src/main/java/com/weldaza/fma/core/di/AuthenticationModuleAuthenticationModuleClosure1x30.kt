/*
 * Koin factory function that creates GetAuthenticationRemoteConfig, handing it the
 * firebaseRemoteConfig dependency resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetAuthenticationRemoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x30 :
    Function2<Scope, ParametersHolder, GetAuthenticationRemoteConfig> {
    /**
     * scope.get() infers the requested type from the constructor parameter, so no type argument is
     * written.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetAuthenticationRemoteConfig(
            firebaseRemoteConfig = scope.get(),
        )
}
