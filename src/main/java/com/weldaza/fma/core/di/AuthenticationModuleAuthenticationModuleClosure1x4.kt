/*
 * Koin factory function that builds a ValidateSubmitLogin from its validator,
 * getSelectedLocationSubscriberId and submitLogin dependencies, all resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x4 : Function2<Scope, ParametersHolder, ValidateSubmitLogin> {
    /**
     * Arguments are named and resolved by type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ValidateSubmitLogin(
            validator = scope.get(),
            getSelectedLocationSubscriberId = scope.get(),
            submitLogin = scope.get()
    )
}
