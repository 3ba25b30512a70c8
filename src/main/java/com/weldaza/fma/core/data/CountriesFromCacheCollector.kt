/*
 * Adapts a collector of domain countries so it can receive cache results, turning each result into
 * one list of countries.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toDomainList
import app.model.Country
import com.weldaza.fma.core.data.cache.entities.CachedCountry as CountryEntity

class CountriesFromCacheCollector(
    private val collector: FlowCollector<List<Country>>
) : FlowCollector<CacheResult<List<CountryEntity>>> {
    /**
     * Only a Cached result is mapped; any other result is passed on as an empty list rather than
     * skipped.
     */
    override suspend fun emit(value: CacheResult<List<CountryEntity>>) =
        collector.emit(if (value is CacheResult.Cached<List<CountryEntity>>) value.value.toDomainList() else listOf())
}
