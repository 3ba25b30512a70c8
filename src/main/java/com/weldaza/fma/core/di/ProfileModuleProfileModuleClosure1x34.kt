/*
 * Builds GetVisitsRequestBuilder from three scope lookups; the first is labelled as the selected
 * identity user id, and the other two are typed by the constructor's parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsRequestBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x34 : Function2<Scope, ParametersHolder, GetVisitsRequestBuilder> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetVisitsRequestBuilder = GetVisitsRequestBuilder(
        scope.get(), // GetSelectedIdentityUserId
        scope.get(),
        scope.get(),
    )
}
