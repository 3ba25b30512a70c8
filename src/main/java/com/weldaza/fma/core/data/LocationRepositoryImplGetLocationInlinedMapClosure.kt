/*
 * Wraps the cached location flow so that each collect runs it through LocationFlowCollector.
 * Nothing happens until collect is called, and a cache miss fails the whole collection with an
 * exception.
 */
package com.weldaza.fma.core.data

import app.model.WapLocationInfoEntity
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedLocationInfoWithSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationRepositoryImplGetLocationInlinedMapClosure(
    private val flow: Flow<CacheResult<CachedLocationInfoWithSettings>>
) : Flow<WapLocationInfoEntity> {
    override suspend fun collect(collector: FlowCollector<WapLocationInfoEntity>) {
        flow.collect(LocationFlowCollector(collector))
    }
}
