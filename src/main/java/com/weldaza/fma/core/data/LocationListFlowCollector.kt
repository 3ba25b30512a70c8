/*
 * Converts each cached list of saved locations into domain entities and forwards it, treating a
 * cache miss as an empty list rather than as an error.
 */
package com.weldaza.fma.core.data

import app.mapper3.toSavedLocation
import app.model.WapLocationEntity
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation
import kotlinx.coroutines.flow.FlowCollector

class LocationListFlowCollector(
    private val collector: FlowCollector<List<WapLocationEntity>>
) : FlowCollector<CacheResult<List<CachedWapLocation>>> {
    override suspend fun emit(value: CacheResult<List<CachedWapLocation>>) {
        val locations = if (value is CacheResult.Cached) {
            value.value.map {
                it.toSavedLocation()
            }
        } else {
            emptyList()
        }
        // A miss still emits, so downstream receives one list for every upstream value.
        collector.emit(locations)
    }
}
