/*
 * Supplies subscriber info for a site from the account service or a SubscriberInfoCache, choosing
 * the source by DataSource. A network fetch converts the response with toSubscriberInfo and stores
 * the result in the cache unless skipping is requested.
 */
package com.weldaza.fma.core.data

import converter.toSubscriberInfo
import app.repository.DataSource
import app.repository.SubscriberInfoRepository
import com.weldaza.fma.core.data.cache.SubscriberInfoCache
import com.weldaza.fma.core.data.remote.service.AccountService

class SubscriberInfoRepositoryImpl(
    private val subscriberGatewayService: AccountService,
    private val subscriberInfoCache: SubscriberInfoCache,
) : SubscriberInfoRepository {
    private fun getCachedSubscriberInfo(siteId: String) =
        subscriberInfoCache.getSubscriberInfo(siteId)

    private suspend fun getSubscriberInfoFromNetwork(siteId: String, skipCache: Boolean = false) =
        run {
            val subscriberInfo =
                subscriberGatewayService.getSubscriberInfo(siteId).toSubscriberInfo()

            // The store is keyed by siteId, so a later cached read for the same site returns this
            // value.
            if (!skipCache) {
                subscriberInfoCache.store(
                    siteId,
                    subscriberInfo,
                )
            }

            subscriberInfo
        }

    /**
     * A null source falls to the else branch: the cache is tried first, and the network is used
     * only when the cache returns null.
     */
    override suspend fun getSubscriberInfo(siteId: String, source: DataSource?) =
        when (source) {
            // This can return null when nothing is stored, since this path has no network
            // fallback.
            DataSource.DataSourceCached -> getCachedSubscriberInfo(siteId)
            DataSource.DataSourceRemote -> getSubscriberInfoFromNetwork(siteId)
            is DataSource.DataSourceOptions -> getSubscriberInfoFromNetwork(siteId, source.skipCaching)
            // Default is to first check the cache, and, then fall back to the remote source
            else ->
                getCachedSubscriberInfo(siteId) ?: getSubscriberInfoFromNetwork(siteId)
        }
}
