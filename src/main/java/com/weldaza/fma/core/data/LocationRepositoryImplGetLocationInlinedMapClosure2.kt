/*
 * Works like the plain location wrapper, but routes values through LocationOrFetchFlowCollector. A
 * cache miss for the stored location id then triggers a repository network load instead of failing
 * collection.
 */
package com.weldaza.fma.core.data

import app.model.WapLocationInfoEntity
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedLocationInfoWithSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationRepositoryImplGetLocationInlinedMapClosure2(
    private val flow: Flow<CacheResult<CachedLocationInfoWithSettings>>,
    private val repository: LocationRepositoryImpl,
    private val locationId: Int
) : Flow<WapLocationInfoEntity> {
    override suspend fun collect(collector: FlowCollector<WapLocationInfoEntity>) {
        flow.collect(LocationOrFetchFlowCollector(collector, repository, locationId))
    }
}
