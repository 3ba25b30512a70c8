/*
 * Reads, observes, clears and fills the country table. Both read paths build the same SELECT with
 * toSql's ordering text appended and pass it to a raw query. Naming CachedCountry as observed lets
 * the Flow re-emit when that table changes. Inserts map each Country with toEntity first.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import app.mapper3.toEntity
import com.weldaza.fma.core.data.cache.entities.CachedCountry
import kotlinx.coroutines.flow.Flow
import app.model.Country

@Dao
abstract class CountryDao : BaseDao<CachedCountry>() {
    private val tableName = "country"

    @RawQuery(observedEntities = [CachedCountry::class])
    protected abstract fun observeRawCountries(sql: RawSqlQuery): Flow<List<CachedCountry>>

    @RawQuery(observedEntities = [CachedCountry::class])
    protected abstract suspend fun getRawCountries(sql: RawSqlQuery): List<CachedCountry>

    /**
     * Returns the number of rows removed, which is zero on an empty table.
     */
    @Query("DELETE FROM country")
    abstract suspend fun deleteAllCountries(): Int

    /**
     * The orderBy pairs go unchanged to toSql, and its output is joined directly after the table
     * name.
     */
    fun observeCountries(orderBy: List<Pair<String, Boolean>>): Flow<List<CachedCountry>> =
        observeRawCountries(sql = RawSqlQuery("SELECT * FROM country ${toSql(orderBy)}"))

    suspend fun getCountries(orderBy: List<Pair<String, Boolean>>): List<CachedCountry> =
        getRawCountries(sql = RawSqlQuery("SELECT * FROM country ${toSql(orderBy)}"))

    suspend fun insertCountries(countries: List<Country>) =
        insert(countries.map { country ->
            country.toEntity()
        })

    companion object
}
