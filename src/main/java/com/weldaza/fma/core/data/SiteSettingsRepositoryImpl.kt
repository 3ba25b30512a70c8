/*
 * Serves a site's settings from a local cache, the network, or both, either as a single suspend
 * result or as a Flow that follows cache changes. Network reads go through executeCoalesced,
 * delegated to coalescenceOwner, with siteId as its parameter, and write the mapped list back to
 * the DAO unless caching is skipped. Cache reads sort rows into Cached, Stale or Absent, and the
 * last two fall back to a miss handler supplied by the caller.
 */
package com.weldaza.fma.core.data

import app.mapper.toSubscriptionEntities
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.SiteSettingsDao
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import com.weldaza.fma.core.data.cache.asCachedResultList
import com.weldaza.fma.core.data.remote.service.RemoteService
import com.weldaza.fma.core.functional.ApiCaller
import com.weldaza.fma.core.functional.CoalescenceOwner
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import app.mapper.toDomainList
import app.mapper3.toSiteSettings
import app.mapper3.unwrapOrThrow as mapResponse
import app.model.SiteSetting2 as SiteSetting
import app.repository.DataSource
import app.repository.SiteSettingsRepository

/**
 * Implementation of the [SiteSettingsRepository] interface that fetches site settings from a network service
 * and keeps them in a local cache.
 */
class SiteSettingsRepositoryImpl(
    private val networkService: RemoteService,
    private val cacheService: SiteSettingsDao,
    private val wrapper: ApiCaller,
    private val coalescenceOwner: CoalescenceOwner,
) : SiteSettingsRepository,
    CoalescenceOwner by coalescenceOwner {

    /**
     * The unchecked cast is needed because List::class.java is a raw Class and cannot carry the
     * element type.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun getSettingsNetwork(
        siteId: String,
        skipCache: Boolean = false,
    ) = executeCoalesced<_, List<SiteSetting>>(
        param = siteId,
        resultType = List::class.java as Class<List<SiteSetting>>,
        tag = "getSettingsNetwork",
        timeoutOverrideMs = null,
    ) { _ ->

        val result =
            wrapper.callApi {
                networkService.getSiteSettings(siteId)
            }

        // The store runs inside also, after mapping, so the list written to the cache is the same
        // list returned.
        result.mapResponse { it.toSiteSettings(siteId) }.also { list ->
            if (!skipCache) {
                cacheService.storeSettings(siteId, list.toSubscriptionEntities())
            }
        }
    }

    private suspend fun getSettingsCache(
        siteId: String,
        onCacheMiss: suspend () -> List<SiteSetting>,
    ) = when (val result = cacheService.allSettings(siteId).asCachedResultList()) {
        is CacheResult.Cached -> result.value.toDomainList()
        // Stale rows are deleted before the miss handler runs, so a network miss handler writes
        // fresh rows into an empty slot.
        CacheResult.Stale -> {
            cacheService.deleteSettings(siteId)
            onCacheMiss()
        }

        CacheResult.Absent -> onCacheMiss()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun getSettingsCacheFlow(
        siteId: String,
        onCacheMiss: suspend () -> List<SiteSetting>,
    ) = cacheService
        .allSettingsFlow(siteId)
        .asCachedResultFlowList()
        .mapLatest { cacheResult ->
            when (cacheResult) {
                is CacheResult.Cached -> cacheResult.value.toDomainList()
                // Unlike the one-shot path, stale rows are not deleted here; mapLatest cancels a
                // running miss handler when the DAO emits again.
                CacheResult.Absent -> onCacheMiss()
                // After a network fetch stores its rows, the DAO emits them as Cached;
                // distinctUntilChanged drops that emission when the list equals the one just
                // emitted.
                CacheResult.Stale -> onCacheMiss()
            }
        }.distinctUntilChanged()

    override suspend fun getSiteSettings(
        siteId: String,
        source: DataSource?,
    ): List<SiteSetting> =
        when (source) {
            // Never touches the network; a cache miss yields an empty list.
            DataSource.DataSourceCached -> {
                getSettingsCache(siteId, {
                    emptyList()
                })
            }
            is DataSource.DataSourceOptions -> {
                getSettingsNetwork(siteId, skipCache = source.skipCaching)
            }
            DataSource.DataSourceRemote -> {
                // Clearing first makes the recursive null call find Absent, fetch from the network
                // and refill the cache.
                cacheService.deleteSettings(siteId)
                getSiteSettings(siteId, null)
            }
            // Cache-first: valid cached rows win, otherwise the fetch result is returned and
            // stored.
            null -> {
                getSettingsCache(siteId, {
                    getSettingsNetwork(siteId)
                })
            }
        }

    override fun getSiteSettingsFlow(
        siteId: String,
        source: DataSource?,
    ): Flow<List<SiteSetting>> =
        when (source) {
            DataSource.DataSourceCached -> {
                getSettingsCacheFlow(siteId, {
                    emptyList()
                })
            }
            is DataSource.DataSourceOptions -> {
                flow {
                    // Emits exactly once and does not observe later cache changes.
                    emit(getSettingsNetwork(siteId, skipCache = source.skipCaching))
                }
            }
            DataSource.DataSourceRemote -> {
                flow {
                    // Runs only when the flow is collected, not when it is built.
                    cacheService.deleteSettings(siteId)
                    emitAll(getSiteSettingsFlow(siteId))
                }
            }
            null -> {
                getSettingsCacheFlow(siteId, {
                    getSettingsNetwork(siteId)
                })
            }
        }
}
