/*
 * Serves user-site lists through getProducts, choosing by DataSource between a cache read, a
 * network fetch that may write through to the cache, or cache-first with network fallback. Cached
 * rows become UserSiteEntity via toSubscriberDomain and remote rows via toUserSiteEntity. The read
 * and fetch paths share state through cachedUserSiteService.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CachedUserSiteService
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import com.weldaza.fma.core.data.cache.entities.CachedUserSite
import com.weldaza.fma.core.data.remote.UserSiteService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.mapper3.toSubscriberDomain
import mapper.toUserSiteEntity
import app.model.UserSiteEntity
import app.repository.DataSource
import app.repository.ProductRepository

class UserSitesRepositoryImpl(
    private val remoteUserService: UserSiteService,
    private val cachedUserSiteService: CachedUserSiteService
) : ProductRepository {

    private fun loadCachedUserSites(): Flow<CacheResult<List<CachedUserSite>>> {
        val cachedData = cachedUserSiteService.getUserSites()
        // asCachedResultFlowList lets callers tell a CacheResult.Cached hit from any other result.
        return cachedData.asCachedResultFlowList()
    }

    /**
     * Loads the user sites from the remote service and, unless [skipUpdatingCache] is set,
     * stores them in the cache before emitting them.
     */
    private fun getUserSitesFromNetwork(skipUpdatingCache: Boolean = false) = flow {
        val userSitesRemote =
            remoteUserService.fetchUserSites().map { it.toUserSiteEntity() }
        if (!skipUpdatingCache) {
            // The save runs before emit, so the cache already holds the data when collectors
            // receive it; if the save throws, nothing is emitted.
            cachedUserSiteService.saveUserSites(userSitesRemote)
        }
        emit(userSitesRemote)
    }


    override fun getProducts(option: DataSource?): Flow<List<UserSiteEntity>> {
        return when (option) {
            // This mode never falls back to the network: any result other than Cached yields an
            // empty list.
            DataSource.DataSourceCached -> loadCachedUserSites().map {
                if (it is CacheResult.Cached) {
                    it.value.map { x ->
                        x.toSubscriberDomain()
                    }
                } else {
                    emptyList()
                }
            }
            is DataSource.DataSourceRemote -> getUserSitesFromNetwork()
            is DataSource.DataSourceOptions -> getUserSitesFromNetwork(
                option.skipCaching
            )

            // Cache-first: each non-Cached emission starts a fetch, and flatMapLatest cancels an
            // unfinished fetch when the cache emits again.
            null -> loadCachedUserSites().flatMapLatest {
                when (it) {
                    is CacheResult.Cached -> flow {
                        emit(it.value.map { x -> x.toSubscriberDomain() })
                    }
                    else -> getUserSitesFromNetwork()
                }
            }
        }
    }

}
