/*
 * A Flow of Province2 lists over a flow of cached-province results: each collect collects the
 * source, and each result is mapped through ProvincesFromCacheCollector.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model.Province2
import com.weldaza.fma.core.data.cache.entities.CachedProvince as ProvinceEntity

class WorldRegionsRepositoryImplGetProvincesFromCacheInlinedMapClosure(
    private val source: Flow<CacheResult<List<ProvinceEntity>>>
) : Flow<List<Province2>> {
    override suspend fun collect(collector: FlowCollector<List<Province2>>) =
        source.collect(ProvincesFromCacheCollector(collector))
}
