/*
 * Acts as a suspend function that takes a collector and one cache result and picks the flow to
 * forward. A cache hit becomes a one-shot flow of mapped saved locations. A miss switches to the
 * repository's network flow for the stored query.
 */
package com.weldaza.fma.core.data

import app.mapper3.toSavedLocation
import app.model.WapLocationEntity
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import query.LocationQuery as Booking

class LocationRepositoryImplGetLocationListInlinedFlatMapLatestClosure(
    private val repository: LocationRepositoryImpl,
    private val params: Booking
) : suspend (FlowCollector<List<WapLocationEntity>>, CacheResult<List<CachedWapLocation>>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<List<WapLocationEntity>>,
        value: CacheResult<List<CachedWapLocation>>
    ) {
        val fetchFlow: Flow<List<WapLocationEntity>> = if (value is CacheResult.Cached) {
            // The mapping is deferred inside flow {}, so it runs only when emitAll collects it.
            flow {
                val cachedList = value.value.map {
                    it.toSavedLocation()
                }
                emit(cachedList)
            }
        } else {
            repository.getLocationListNetwork(params)
        }
        // emitAll suspends until the chosen flow completes and forwards every list it emits.
        collector.emitAll(fetchFlow)
    }
}
