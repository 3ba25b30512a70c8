/*
 * Koin factory function that assembles a CreateAccountViewModel from five dependencies resolved in
 * the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.CreateAccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x33 : Function2<Scope, ParametersHolder, CreateAccountViewModel> {
    /**
     * Arguments are passed by name, so reordering the constructor's parameters does not break this
     * call, and each scope.get() resolves by that parameter's declared type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateAccountViewModel =
            CreateAccountViewModel(
                    createAccount = scope.get(),
                    doesUserExists = scope.get(),
                    validator = scope.get(),
                    createAccountSubjectValidator = scope.get(),
                    removeCredentials = scope.get())
}
