/*
 * A Flow of domain countries over a flow of cached-country results: each collect collects the
 * source, and each result is mapped through CountriesFromCacheCollector.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model.Country
import com.weldaza.fma.core.data.cache.entities.CachedCountry as CountryEntity

class WorldRegionsRepositoryImplGetCountriesFromCacheInlinedMapClosure(
    private val source: Flow<CacheResult<List<CountryEntity>>>
) : Flow<List<Country>> {
    override suspend fun collect(collector: FlowCollector<List<Country>>) =
        source.collect(CountriesFromCacheCollector(collector))
}
