/*
 * getPromos picks cache or network from the DataSource. The network path replaces the cached
 * promos of the group and gym unless told to skip caching. The cache path yields null for stale or
 * absent data, so the default source can fall back to the network.
 */
package com.weldaza.fma.core.data

import app.mapper.toPromoEntities
import app.mapper.toPromos
import app.mapper2.toDomainList
import app.repository.DataSource
import app.repository.PromoRepository
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.PromoCache
import com.weldaza.fma.core.data.cache.asCachedResultList
import com.weldaza.fma.core.data.remote.service.AppLinksService
import com.weldaza.fma.model.Promo

/** The promos of a location's promo group: fetched from the WAP API and kept in the Room cache. */
class PromoRepositoryImpl(
    private val appLinksService: AppLinksService,
    private val promoCache: PromoCache,
) : PromoRepository {

    /**
     * With skipCache set, the fetched promos are returned and the cache is left as it was.
     */
    private suspend fun getPromosFromNetwork(groupId: String, gymId: String, skipCache: Boolean = false): List<Promo> {
        val promos = appLinksService.getPromos(groupId, gymId).promos.orEmpty().toDomainList()
        if (!skipCache) {
            // The old promos of this group and gym are deleted before the insert, so promos the
            // server dropped do not linger.
            promoCache.deletePromos(groupId, gymId)
            promoCache.insertAll(promos.toPromoEntities(groupId, gymId))
        }
        return promos
    }

    /**
     * Stale and Absent are treated the same: both return null and count as a miss.
     */
    private suspend fun getPromosFromCache(groupId: String, gymId: String): List<Promo>? =
        when (val cached = promoCache.getPromos(groupId, gymId).asCachedResultList()) {
            is CacheResult.Cached -> cached.value.toPromos()
            CacheResult.Stale, CacheResult.Absent -> null
        }

    override suspend fun getPromos(groupId: String, gymId: String, source: DataSource?): List<Promo> =
        when (source) {
            // Never calls the network, so a stale or absent cache gives an empty list.
            DataSource.DataSourceCached -> getPromosFromCache(groupId, gymId).orEmpty()
            DataSource.DataSourceRemote -> getPromosFromNetwork(groupId, gymId)
            is DataSource.DataSourceOptions -> getPromosFromNetwork(groupId, gymId, source.skipCaching)
            // A fresh cache wins. Otherwise the promos are fetched and stored.
            null -> getPromosFromCache(groupId, gymId) ?: getPromosFromNetwork(groupId, gymId)
        }
}
