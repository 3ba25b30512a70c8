/*
 * Builds GetSelectedUserIdentityInfo from two inputs resolved in the Koin scope: the
 * family-accounts observer of related users' identity info and the primary user's identity lookup.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.ObserveRelatedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x87 :
    Function2<Scope, ParametersHolder, GetSelectedUserIdentityInfo> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetSelectedUserIdentityInfo =
        GetSelectedUserIdentityInfo(
            observeRelatedUserIdentityInfo = scope.get<ObserveRelatedUserIdentityInfo>(),
            getPrimaryUserIdentityInfo = scope.get<GetPrimaryUserIdentityInfo>(),
        )
}
