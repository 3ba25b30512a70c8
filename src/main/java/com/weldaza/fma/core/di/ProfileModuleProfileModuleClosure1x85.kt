/*
 * Creates a GetSelectedUserIdentityName whose only input is the GetSelectedUserIdentityInfo from
 * the Koin scope; ProfileModuleProfileModuleClosure1x87 builds that object from the related-user
 * and primary-identity interactors, so resolving this name also pulls them in.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityName
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x85 : Function2<Scope, ParametersHolder, GetSelectedUserIdentityName> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetSelectedUserIdentityName =
        GetSelectedUserIdentityName(getSelectedUserIdentityInfo = scope.get<GetSelectedUserIdentityInfo>())
}
