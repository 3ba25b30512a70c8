/*
 * Supplies a site's subscriber tabs from a local cache, a remote schedule service, or both, chosen
 * by the requested data source. Cache reads map the DAO's observed rows to domain items. Network
 * reads fetch tabs, optionally store them, and return them sorted. The remote source clears the
 * site's cache, refetches, then emits through the cache flow.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.SubscriberTabDao
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import com.weldaza.fma.core.data.remote.service.ScheduleService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.mapper.toDomain as toSubscriberTabItem
import mapper.toSubscriberTabItem
import app.model.SubscriberTabItem
import app.model.FindSubscriberTabsRequest as TabsRequestParams
import app.repository.CatalogRepository
import app.repository.DataSource
import app.mapper.toRequest
import com.weldaza.fma.core.data.cache.CacheResult

class SubscriberTabRepositoryImpl(
    private val remoteService: ScheduleService,
    private val cacheService: SubscriberTabDao,
) : CatalogRepository {

    private fun getSubscriberTabsFromCache(
        param: TabsRequestParams
    ): Flow<List<SubscriberTabItem>> {
        val request = param.toRequest()
        // Only a CacheResult.Cached value is mapped; any other result becomes an empty list.
        return cacheService.observeSubscriberTabs(
            siteId = request.siteId,
            sortOrder = request.sortOrder
        ).asCachedResultFlowList().map { tabs -> (tabs as? CacheResult.Cached)?.value.orEmpty().map { it.toSubscriberTabItem() } }
    }

    private suspend fun getSubscriberTabsFromNetwork(
        param: TabsRequestParams,
        shouldCache: Boolean = true
    ): List<SubscriberTabItem> {
        val tabs = remoteService.getSubscriberTabs(
            siteIds = param.siteId.toString(),
            showDebug = param.forceRefresh
        ).tabs
        if (shouldCache) {
            cacheService.insertSubscriberTabs(param.siteId, tabs)
        }
        // Tabs are cached before this sort; sorting is ascending by sortOrder, so orders 3, 1, 2
        // come back as 1, 2, 3.
        return tabs.sortedBy { it.sortOrder }.map { it.toSubscriberTabItem() }
    }

    override fun getCatalogItems(
        param: TabsRequestParams,
        source: DataSource?
    ): Flow<List<SubscriberTabItem>> {
        return when (source) {
            is DataSource.DataSourceCached -> flow {
                getSubscriberTabsFromCache(param).collect { emit(it) }
            }

            is DataSource.DataSourceRemote -> flow {
                // Results here come only from the cache observation after the fetch; the fetched
                // list itself is not emitted.
                cacheService.deleteSubscriberTabs(param.siteId)
                getSubscriberTabsFromNetwork(param)
                getSubscriberTabsFromCache(param).collect { emit(it) }
            }

            is DataSource.DataSourceOptions -> flow {
                // A skipCaching value of true sets shouldCache to false, leaving the cache
                // untouched.
                emit(getSubscriberTabsFromNetwork(param, !source.skipCaching))
            }

            null -> flow {
                getSubscriberTabsFromCache(param).collect { tabs ->
                    if (tabs.isEmpty()) {
                        // With shouldCache defaulting to true, this fetch also writes the fetched
                        // tabs into the cache.
                        val fetched = getSubscriberTabsFromNetwork(param)
                        if (fetched.isEmpty()) emit(fetched)
                    } else {
                        emit(tabs)
                    }
                }
            }
        }
    }
}
