package com.weldaza.fma.core.data

import app.mapper3.LocationMappers
import app.model.WapLocationEntity
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import booking.Booking

class LocationRepositoryImplGetLocationListInlinedFlatMapLatestClosure(
    private val repository: LocationRepositoryImpl,
    private val params: Booking
) : suspend (FlowCollector<List<WapLocationEntity>>, CacheResult<List<CachedWapLocation>>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<List<WapLocationEntity>>,
        value: CacheResult<List<CachedWapLocation>>
    ) {
        val fetchFlow: Flow<List<WapLocationEntity>> = if (value is CacheResult.Cached) {
            flow {
                val cachedList = value.value.map {
                    LocationMappers.toSavedLocation(it)
                }
                emit(cachedList)
            }
        } else {
            repository.getLocationListFlow(params)
        }
        collector.emitAll(fetchFlow)
    }
}
