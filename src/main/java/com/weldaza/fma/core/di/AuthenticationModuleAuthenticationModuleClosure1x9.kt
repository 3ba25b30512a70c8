/*
 * Koin factory function that returns an EmailValidator built with no arguments, so it needs
 * nothing from the scope or the parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.EmailValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x9 : Function2<Scope, ParametersHolder, EmailValidator> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = EmailValidator()
}
