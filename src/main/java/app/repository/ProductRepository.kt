/*
 * Streams UserSiteEntity lists, taking only a nullable DataSource and no query.
 */
package app.repository

import app.model.UserSiteEntity
import kotlinx.coroutines.flow.Flow

interface ProductRepository {
    fun getProducts(dataSource: DataSource?): Flow<List<UserSiteEntity>>
}
