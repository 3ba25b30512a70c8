/*
 * Creates a GetIdentityLastName from the GetIdentityTokenPayload found in the Koin scope, in the
 * same way as the display-name definition, which takes that same single dependency.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.domain.interactor.GetIdentityLastName
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x86 : Function2<Scope, ParametersHolder, GetIdentityLastName> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetIdentityLastName =
        GetIdentityLastName(getIdentityPayload = scope.get<GetIdentityTokenPayload>())
}
