/*
 * Forwards location details for one location id. It takes them from the cache when present and
 * otherwise loads them through the repository's network path before emitting.
 */
package com.weldaza.fma.core.data

import app.mapper3.toLocationDetails
import app.model.WapLocationInfoEntity
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedLocationInfoWithSettings
import kotlinx.coroutines.flow.FlowCollector

class LocationOrFetchFlowCollector(
    private val collector: FlowCollector<WapLocationInfoEntity>,
    private val repository: LocationRepositoryImpl,
    private val locationId: Int
) : FlowCollector<CacheResult<CachedLocationInfoWithSettings>> {
    override suspend fun emit(value: CacheResult<CachedLocationInfoWithSettings>) {
        val locationInfo = if (value is CacheResult.Cached) {
            value.value.toLocationDetails()
        } else {
            // Not cached: load it through the repository instead
            repository.getLocationNetwork(locationId)
        }
        // One entity is emitted per upstream value, whichever source it came from. The network
        // call suspends this emit until it returns, so upstream waits for it.
        collector.emit(locationInfo)
    }
}
