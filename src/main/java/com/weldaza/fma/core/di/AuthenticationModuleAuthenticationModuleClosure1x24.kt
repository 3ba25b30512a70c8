/*
 * Koin definition body that builds a GetAuthTokenForAuthCode from the scope's AuthServiceFactory
 * and ClientConfiguration bindings.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.domain.interactor.GetAuthTokenForAuthCode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x24 : (Scope, ParametersHolder) -> GetAuthTokenForAuthCode {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAuthTokenForAuthCode {
        // The ClientConfiguration lookup uses only the type, so it receives whichever unqualified
        // ClientConfiguration binding the scope holds.
        return GetAuthTokenForAuthCode(
            authServiceFactory = scope.get(),
            clientConfiguration = scope.get()
        )
    }
}
