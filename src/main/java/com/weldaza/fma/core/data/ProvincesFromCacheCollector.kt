/*
 * Adapts a collector of Province2 lists so it can receive cache results, turning each result into
 * one list of provinces.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toDomainList
import app.model.Province2
import com.weldaza.fma.core.data.cache.entities.CachedProvince as ProvinceEntity

class ProvincesFromCacheCollector(
    private val collector: FlowCollector<List<Province2>>
) : FlowCollector<CacheResult<List<ProvinceEntity>>> {
    /**
     * Only a Cached result is mapped to Province2; any other result is passed on as an empty list
     * rather than skipped.
     */
    override suspend fun emit(value: CacheResult<List<ProvinceEntity>>) =
        collector.emit(if (value is CacheResult.Cached<List<ProvinceEntity>>) value.value.toDomainList() else listOf())
}
