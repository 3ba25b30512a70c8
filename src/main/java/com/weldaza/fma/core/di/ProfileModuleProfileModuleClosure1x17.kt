/*
 * Creates the GetUniqueAppSiteIds interactor with one dependency taken from the Koin scope and
 * typed by its constructor; the 1x33 closure passes this interactor into GetUserSiteIds.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUniqueAppSiteIds
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x17 : Function2<Scope, ParametersHolder, GetUniqueAppSiteIds> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetUniqueAppSiteIds = GetUniqueAppSiteIds(
        scope.get(),
    )
}
