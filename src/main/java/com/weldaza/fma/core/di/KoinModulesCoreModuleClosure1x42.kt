/*
 * Builds a GetIdentityTokenPayload from the Koin scope. It passes in a gson dependency resolved by
 * type and an AuthCacheService as tokenStorage.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x42 : Function2<Scope, ParametersHolder, GetIdentityTokenPayload> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetIdentityTokenPayload = GetIdentityTokenPayload(
        tokenStorage = scope.get<AuthCacheService>(qualifier = userStorageQualifier),
        gson = scope.get(),
    )
}
