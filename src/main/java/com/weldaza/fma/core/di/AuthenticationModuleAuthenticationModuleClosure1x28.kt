/*
 * Koin definition body that builds a CreateAccountValidator from the PasswordValidator bound in
 * the calling scope, leaving the parameters holder unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccountValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x28 : (Scope, ParametersHolder) -> CreateAccountValidator {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateAccountValidator {
        // This uses the same PasswordValidator binding as CreateAccountSubjectValidator, so
        // changing that binding affects both validators.
        return CreateAccountValidator(
            passwordValidator = scope.get<PasswordValidator>()
        )
    }
}
