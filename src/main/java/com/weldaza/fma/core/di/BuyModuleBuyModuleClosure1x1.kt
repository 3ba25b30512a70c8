/*
 * Supplies the service-category DAO to Koin by resolving the shared BmaDatabase from the scope and
 * reading its serviceCategoryDao property.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.ServiceCategoryDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuyModuleBuyModuleClosure1x1 : (Scope, ParametersHolder) -> ServiceCategoryDao {
    override fun invoke(scope: Scope, params: ParametersHolder) = scope.get<BmaDatabase>().serviceCategoryDao
}
