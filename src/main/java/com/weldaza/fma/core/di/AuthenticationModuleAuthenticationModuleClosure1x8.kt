/*
 * Koin factory function that builds DoesUserExists with the anonymousUserService dependency
 * resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.DoesUserExists
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x8 : Function2<Scope, ParametersHolder, DoesUserExists> {
    /**
     * The argument's type is inferred from the constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DoesUserExists(
            anonymousUserService = scope.get()
    )
}
