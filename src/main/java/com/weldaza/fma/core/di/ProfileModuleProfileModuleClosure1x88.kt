/*
 * Creates GetPrimaryUserIdentityInfo on top of the GetIdentityTokenPayload from the scope; the
 * primary subscriber profile and selected identity definitions both resolve this result, so a
 * missing payload definition breaks all three.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x88 :
    Function2<Scope, ParametersHolder, GetPrimaryUserIdentityInfo> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetPrimaryUserIdentityInfo =
        GetPrimaryUserIdentityInfo(
            getIdentityTokenPayload = scope.get<GetIdentityTokenPayload>(),
        )
}
