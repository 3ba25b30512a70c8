/*
 * Creates the GetCategories interactor on top of whatever ClassPassRepository the Koin scope
 * resolves, so categories are read through that repository.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.buy.domain.interactor.GetCategories
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ClassPassRepository

internal object BuyModuleBuyModuleClosure1x3 : (Scope, ParametersHolder) -> GetCategories {
    override fun invoke(scope: Scope, params: ParametersHolder) = GetCategories(scope.get<ClassPassRepository>())
}
