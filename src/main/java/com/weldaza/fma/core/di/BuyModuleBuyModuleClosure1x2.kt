/*
 * Builds the ClassPassRepository binding as a PointOfSaleRepositoryImpl, which joins the local
 * service-category DAO and the remote ServiceCategoryApi, both taken from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.PointOfSaleRepositoryImpl
import com.weldaza.fma.core.data.cache.ServiceCategoryDao
import com.weldaza.fma.core.data.remote.service.ServiceCategoryApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ClassPassRepository

internal object BuyModuleBuyModuleClosure1x2 : (Scope, ParametersHolder) -> ClassPassRepository {
    /**
     * The declared return type exposes the implementation only as the ClassPassRepository
     * interface.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ClassPassRepository = PointOfSaleRepositoryImpl(
        scope.get<ServiceCategoryDao>(),
        scope.get<ServiceCategoryApi>()
    )
}
