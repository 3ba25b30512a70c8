/*
 * Builds GetUserSiteIds from the interactors made in the 1x17 and 1x32 closures, so both must be
 * resolvable in the same scope for this lookup to succeed.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserSiteIds
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x33 : Function2<Scope, ParametersHolder, GetUserSiteIds> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetUserSiteIds = GetUserSiteIds(
        scope.get(), // GetUniqueAppSiteIds
        scope.get(), // GetUserSites
    )
}
