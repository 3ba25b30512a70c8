/*
 * Creates an IdentityEmailProvider whose only dependency, getIdentityPayload, is resolved from the
 * scope by its parameter type. A matching definition must be registered, or the lookup fails.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.IdentityEmailProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x43 : Function2<Scope, ParametersHolder, IdentityEmailProvider> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): IdentityEmailProvider = IdentityEmailProvider(
        getIdentityPayload = scope.get(),
    )
}
