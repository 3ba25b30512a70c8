/*
 * Koin factory function that builds a LocationLoginViewModel with the removeCredentials dependency
 * taken from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.LocationLoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x32 : Function2<Scope, ParametersHolder, LocationLoginViewModel> {
    /**
     * The requested type is inferred from the constructor parameter.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = LocationLoginViewModel(
        removeCredentials = scope.get()
    )
}
