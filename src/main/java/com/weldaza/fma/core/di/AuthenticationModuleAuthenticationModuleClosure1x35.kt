/*
 * Koin factory function that builds a LoginViewModel2 from the getCountries and validate
 * dependencies resolved in the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.LoginViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x35 : Function2<Scope, ParametersHolder, LoginViewModel2> {
    /**
     * Both arguments are resolved by their declared types.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = LoginViewModel2(
            getCountries = scope.get(),
            validate = scope.get()
    )
}
