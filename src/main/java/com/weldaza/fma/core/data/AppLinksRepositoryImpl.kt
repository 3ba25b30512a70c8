/*
 * Supplies an owner's app store links, either straight from the network or cache-first. The
 * cache-first path observes the DAO. A cached entry is mapped to the model, and any other cache
 * result starts a network fetch. Every network fetch, whichever path starts it, writes complete
 * links back into the DAO.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.AppLinksDao
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.asCachedResultFlow
import com.weldaza.fma.core.data.remote.service.AppLinksService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import app.mapper3.toModel
import app.model.AppLink
import app.mapper2.toAppLinks
import app.repository.DataSource
import app.repository.OwnerDataRepository

class AppLinksRepositoryImpl(
    private val wapService: AppLinksService,
    private val appLinksCache: AppLinksDao,
) : OwnerDataRepository {
    private fun getCachedAppLinks(ownerId: Int) = appLinksCache.observeLinks(ownerId).asCachedResultFlow()

    /**
     * The flow is cold, so the request runs each time it is collected, and it emits exactly one
     * value.
     */
    private fun getAppLinksFromNetwork(ownerId: Int): Flow<AppLink?> =
        flow {
            emit(getAppLinksFromNetworkSuspend(ownerId))
        }

    private suspend fun getAppLinksFromNetworkSuspend(ownerId: Int): AppLink? {
        val appLinksResponse =
            wapService.getAppLinks(ownerId)

        // Only the first entry of the response data is used; null or empty data yields null and
        // nothing is cached.
        return appLinksResponse.data?.firstOrNull()?.let { wapAppLinks ->
            val appLinks = wapAppLinks.toAppLinks()

            // When the mapping gives null, null is emitted and the cache is left untouched.
            if (appLinks != null) {
                // Only complete links are cached
                if (appLinks.appleStore.isNullOrEmpty() == false && appLinks.androidStore.isNullOrEmpty() ==
                    false
                ) {
                    appLinksCache.saveLinks(ownerId, appLinks)
                }
            }

            // Incomplete links are still returned. For example, links with an empty appleStore are
            // emitted but not saved, so the next cache-first call fetches from the network again.
            appLinks
        }
    }

    override fun getOwnerData(
        ownerId: Int,
        source: DataSource,
    ): Flow<AppLink?> =
        when (source) {
            // The remote source skips reading the cache, but complete links it fetches are still
            // saved.
            DataSource.DataSourceRemote -> getAppLinksFromNetwork(ownerId)
            else ->
                getCachedAppLinks(ownerId).flatMapLatest {
                    if (it is CacheResult.Cached) {
                        flow { emit(it.value.toModel()) }
                    } else {
                        getAppLinksFromNetwork(ownerId)
                    }
                }
        }
}
