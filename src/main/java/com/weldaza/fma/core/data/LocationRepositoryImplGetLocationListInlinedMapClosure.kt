/*
 * Lazily maps the cached location-list flow for each collector through LocationListFlowCollector.
 * A cache miss emits an empty list instead of failing, so collection continues past misses.
 */
package com.weldaza.fma.core.data

import app.model.WapLocationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation

class LocationRepositoryImplGetLocationListInlinedMapClosure(
    private val flow: Flow<CacheResult<List<CachedWapLocation>>>
) : Flow<List<WapLocationEntity>> {
    override suspend fun collect(collector: FlowCollector<List<WapLocationEntity>>) {
        flow.collect(LocationListFlowCollector(collector))
    }
}
