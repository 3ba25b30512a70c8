/*
 * Streams SettingsTarget lists for a ServiceCategoryQuery, with a nullable DataSource choosing
 * remote or cached data.
 */
package app.repository

import app.model.SettingsTarget
import query.ServiceCategoryQuery
import kotlinx.coroutines.flow.Flow

interface ClassPassRepository {
    fun getClassPasses(
        params: ServiceCategoryQuery,
        source: DataSource?
    ): Flow<List<SettingsTarget>>
}
