/*
 * Koin definition body that builds a CreateAccountSubjectValidator around the PasswordValidator
 * bound in the calling scope, leaving the parameters holder unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccountSubjectValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x11 : (Scope, ParametersHolder) -> CreateAccountSubjectValidator {

    /**
     * The explicit type argument pins the lookup to PasswordValidator, so that binding must exist
     * before this definition is resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateAccountSubjectValidator {
        // Construct the new CreateAccountSubjectValidator using the PasswordValidator
        return CreateAccountSubjectValidator(passwordValidator = scope.get<PasswordValidator>())
    }
}
