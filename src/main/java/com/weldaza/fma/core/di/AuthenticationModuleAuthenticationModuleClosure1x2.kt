/*
 * Koin definition body that creates a LoginCredentialsInteractor through its no-argument
 * constructor, resolving nothing from the scope and ignoring the parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.domain.interactor.LoginCredentialsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x2 : (Scope, ParametersHolder) -> LoginCredentialsInteractor {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LoginCredentialsInteractor {
        return LoginCredentialsInteractor()
    }
}
