/*
 * Koin factory function that builds a SubmitLogin from dependencies resolved in the given scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.domain.interactor.SubmitLogin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x3 : Function2<Scope, ParametersHolder, SubmitLogin> {
    /**
     * The authSessionRepository argument is resolved by the constructor parameter's type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SubmitLogin(
            authSessionRepository = scope.get(),
    )
}
