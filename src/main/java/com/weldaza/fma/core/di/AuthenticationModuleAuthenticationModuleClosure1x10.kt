/*
 * Koin definition body that returns a PasswordValidator straight from providePasswordValidator,
 * using neither the scope nor the supplied parameters, so it needs no other bindings.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x10 : (Scope, ParametersHolder) -> PasswordValidator {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PasswordValidator {
        return providePasswordValidator()
    }
}
