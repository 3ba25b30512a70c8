/*
 * Builds the GetUserSites interactor from one dependency resolved from the Koin scope; the 1x33
 * closure passes the result as the second argument of GetUserSiteIds.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserSites
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x32 : Function2<Scope, ParametersHolder, GetUserSites> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetUserSites = GetUserSites(
        scope.get(),
    )
}
