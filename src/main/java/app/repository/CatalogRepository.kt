/*
 * Streams SubscriberTabItem lists for a FindSubscriberTabsRequest, imported here as
 * TabsRequestParams, with a nullable DataSource.
 */
package app.repository

import app.model.SubscriberTabItem
import app.model.FindSubscriberTabsRequest as TabsRequestParams
import kotlinx.coroutines.flow.Flow

interface CatalogRepository {
    fun getCatalogItems(
        param: TabsRequestParams,
        source: DataSource?
    ): Flow<List<SubscriberTabItem>>
}
