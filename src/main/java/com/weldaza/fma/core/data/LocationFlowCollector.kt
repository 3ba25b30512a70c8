/*
 * Turns each cached location-with-settings result into location details for the wrapped collector.
 * It has no fallback, so a cache miss ends collection.
 */
package com.weldaza.fma.core.data

import app.mapper3.toLocationDetails
import app.model.WapLocationInfoEntity
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedLocationInfoWithSettings
import kotlinx.coroutines.flow.FlowCollector

class LocationFlowCollector(
    private val collector: FlowCollector<WapLocationInfoEntity>
) : FlowCollector<CacheResult<CachedLocationInfoWithSettings>> {
    override suspend fun emit(value: CacheResult<CachedLocationInfoWithSettings>) {
        if (value is CacheResult.Cached) {
            val locationInfo = value.value.toLocationDetails()
            collector.emit(locationInfo)
        } else {
            // error() throws IllegalStateException, which propagates out of the upstream collect
            // call.
            error("Location info not available in cache")
        }
    }
}
