package com.weldaza.fma.core.data

import app.mapper.toDomainList
import app.mapper.toRequest
import app.mapper2.toDomainList
import app.mapper3.toClassCacheEntity
import app.model.Country
import app.model.FindCountriesRequest as CountriesQuery
import app.model.FindProvincesRequest as ProvincesQuery
import app.model.Province2
import app.repository.DataSource
import app.repository.DataSource.DataSourceCached
import app.repository.DataSource.DataSourceOptions
import app.repository.DataSource.DataSourceRemote
import app.repository.GeoRepository
import com.weldaza.fma.core.data.cache.CacheEntityDao
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CountryDao
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import com.weldaza.fma.core.data.cache.asCachedResultList
import com.weldaza.fma.core.data.cache.entities.CachedCountry
import com.weldaza.fma.core.data.cache.entities.CachedProvince
import com.weldaza.fma.core.data.remote.service.WorldRegionsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The countries and provinces a client can live in: fetched from the remote API, cached in Room
 * ([countryDao] for the countries, [cacheEntityDao] for the provinces of each country) and read back from there.
 */
class WorldRegionsRepositoryImpl(
    // network
    private val apiService: WorldRegionsApi,
    // caching
    private val countryDao: CountryDao,
    private val cacheEntityDao: CacheEntityDao
) : GeoRepository {

    /** Observes the cached countries in the order of [param]. */
    private fun observeCountriesCache(param: CountriesQuery): Flow<CacheResult<List<CachedCountry>>> =
        countryDao.observeCountries(param.toRequest().sortOrder).asCachedResultFlowList()

    /** Observes the cached provinces of the country of [param], in its order. */
    private fun observeProvincesCache(param: ProvincesQuery): Flow<CacheResult<List<CachedProvince>>> =
        param.toRequest().let { cacheEntityDao.observeProvinces(it.country.id, it.sortOrder) }.asCachedResultFlowList()

    /** One-shot read of the cached countries in the order of [param]. */
    private suspend fun getCountriesCacheSuspend(param: CountriesQuery): CacheResult<List<CachedCountry>> =
        countryDao.getCountries(param.toRequest().sortOrder).asCachedResultList()

    /** One-shot read of the cached provinces of the country of [param], in its order. */
    private suspend fun getProvincesCacheSuspend(param: ProvincesQuery): CacheResult<List<CachedProvince>> =
        param.toRequest().let { cacheEntityDao.getProvinces(it.country.id, it.sortOrder) }.asCachedResultList()

    /**
     * Fetches the countries from the remote API and, unless [skipCache] is set, replaces the cached ones with them.
     */
    internal suspend fun getCountriesNetwork(skipCache: Boolean = false): List<Country> {
        val countries = apiService.getCountries()
        if (!skipCache) {
            // All countries are deleted first, so countries the API dropped disappear; an empty
            // answer empties the cache.
            countryDao.deleteAllCountries()
            countryDao.insertCountries(countries)
        }
        return countries
    }

    /**
     * Fetches the provinces of the country of [param] from the remote API and, unless [skipCache] is set,
     * replaces that country's cached provinces with them.
     */
    internal suspend fun getProvincesNetwork(param: ProvincesQuery, skipCache: Boolean = false): List<Province2> {
        // Provinces are keyed by country id, and only this country's cached provinces are
        // replaced.
        val countryId = param.country.id
        val provinces = apiService.getProvinces(countryId).toDomainList(countryId)
        if (!skipCache) {
            // Delete before insert, so provinces the API dropped don't linger.
            cacheEntityDao.deleteProvinces(countryId)
            cacheEntityDao.insert(provinces.map { it.toClassCacheEntity() })
        }
        return provinces
    }

    override suspend fun getCountriesSuspend(param: CountriesQuery, source: DataSource?): List<Country> {
        return when (source) {
            // Never fetches: a stale or absent cache gives an empty list.
            DataSourceCached -> (getCountriesCacheSuspend(param) as? CacheResult.Cached)?.value?.toDomainList().orEmpty()
            // Always fetches and replaces the cached countries.
            DataSourceRemote -> getCountriesNetwork()
            is DataSourceOptions -> getCountriesNetwork(source.skipCaching)
            // Default to the fresh cache, falling back to the network.
            null -> (getCountriesCacheSuspend(param) as? CacheResult.Cached)?.value?.toDomainList() ?: getCountriesNetwork()
        }
    }

    override suspend fun getProvincesSuspend(param: ProvincesQuery, source: DataSource?): List<Province2> {
        return when (source) {
            // Never fetches: a stale or absent cache gives an empty list for the country.
            DataSourceCached -> (getProvincesCacheSuspend(param) as? CacheResult.Cached)?.value?.toDomainList().orEmpty()
            // Always fetches and replaces that country's cached provinces.
            DataSourceRemote -> getProvincesNetwork(param)
            is DataSourceOptions -> getProvincesNetwork(param, source.skipCaching)
            // Default to the fresh cache, falling back to the network.
            null -> (getProvincesCacheSuspend(param) as? CacheResult.Cached)?.value?.toDomainList() ?: getProvincesNetwork(param)
        }
    }

    /**
     * The source is non-null, so there is no cache-then-network default as in getCountriesSuspend.
     */
    override fun getCountries(param: CountriesQuery, source: DataSource): Flow<List<Country>> = when (source) {
        DataSourceCached -> WorldRegionsRepositoryImplGetCountriesFromCacheInlinedMapClosure(observeCountriesCache(param))
        // Built lazily: nothing is fetched until collection, and each collection fetches and
        // stores again before emitting one list.
        DataSourceRemote -> flow { emit(getCountriesNetwork()) }
        is DataSourceOptions -> flow { emit(getCountriesNetwork(source.skipCaching)) }
    }

    /**
     * The source is non-null, so there is no cache-then-network default as in getProvincesSuspend.
     */
    override fun getProvinces(param: ProvincesQuery, source: DataSource): Flow<List<Province2>> = when (source) {
        DataSourceCached -> WorldRegionsRepositoryImplGetProvincesFromCacheInlinedMapClosure(observeProvincesCache(param))
        // Each collection fetches the country's provinces again, emits them once and completes.
        DataSourceRemote -> flow { emit(getProvincesNetwork(param)) }
        is DataSourceOptions -> flow { emit(getProvincesNetwork(param, source.skipCaching)) }
    }
}
