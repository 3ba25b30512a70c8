/*
 * Passes a service category query to the repository's class-pass lookup as a flow, and picks the
 * remote data source only when contracts are included.
 */
package com.weldaza.fma.feature.buy.domain.interactor

import kotlinx.coroutines.flow.Flow
import app.model.FlowInvoker
import app.model.SettingsTarget
import query.ServiceCategoryQuery
import app.repository.ClassPassRepository
import app.repository.DataSource

class GetCategories(
    private val pointOfSaleRepository: ClassPassRepository
) : FlowInvoker<ServiceCategoryQuery, List<SettingsTarget>> {

    /**
     * A null param throws IllegalArgumentException. Without contracts, the data source argument is
     * null.
     */
    override operator fun invoke(param: ServiceCategoryQuery?): Flow<List<SettingsTarget>> =
        param?.let { query ->
            pointOfSaleRepository.getClassPasses(
                query,
                if (query.includeContracts) DataSource.DataSourceRemote else null
            )
        } ?: throw IllegalArgumentException()
}
