/*
 * Streams the user's sites from the product repository, optionally forcing a remote fetch.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.flow.Flow
import app.model.FlowInvoker
import app.model.UserSiteEntity
import app.data.params.GetUserSitesParam
import app.repository.DataSource
import app.repository.ProductRepository

class GetUserSites(
    private val userSitesRepository: ProductRepository
) : FlowInvoker<GetUserSitesParam, List<UserSiteEntity>> {

    override fun invoke(param: GetUserSitesParam?): Flow<List<UserSiteEntity>> {
        return userSitesRepository.getProducts(
            dataSource = if (param != null && param.isForceRefresh) {
                DataSource.DataSourceRemote
            } else {
                null
            }
        )
    }
}
