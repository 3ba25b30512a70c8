/*
 * Creates a GetIdentityDisplayName wired to the GetIdentityTokenPayload interactor taken from the
 * Koin scope, which is its only input; if that type has no definition in the scope, the lookup
 * throws.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.domain.interactor.GetIdentityDisplayName
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x84 : Function2<Scope, ParametersHolder, GetIdentityDisplayName> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetIdentityDisplayName =
        GetIdentityDisplayName(getIdentityPayload = scope.get<GetIdentityTokenPayload>())
}
