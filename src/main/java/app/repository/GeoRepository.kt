/*
 * Provides country and province lists for request objects, each in a suspend form whose DataSource
 * defaults to null and in a Flow form that needs a non-null DataSource.
 */
package app.repository

import app.model.Country
import app.model.Province2
import app.model.FindCountriesRequest as CountriesQuery
import app.model.FindProvincesRequest as ProvincesQuery
import kotlinx.coroutines.flow.Flow

interface GeoRepository {
    suspend fun getProvincesSuspend(
        param: ProvincesQuery,
        source: DataSource? = null
    ): List<Province2>

    suspend fun getCountriesSuspend(
        param: CountriesQuery,
        source: DataSource? = null
    ): List<Country>

    /**
     * Here source has no default and cannot be null, unlike getCountriesSuspend.
     */
    fun getCountries(
        param: CountriesQuery,
        source: DataSource
    ): Flow<List<Country>>

    fun getProvinces(
        param: ProvincesQuery,
        source: DataSource
    ): Flow<List<Province2>>
}
