/*
 * Reads and deletes province rows by countryId. The two public readers build one query that
 * filters on the bound countryId and appends the text toSql renders for orderBy. They pass it to
 * the protected raw-query methods: one returns a Flow of the list, the other a one-shot suspend
 * list.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import com.weldaza.fma.core.data.cache.entities.CachedProvince
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object for the provinces of a country (the world regions repository's second cache beside [CountryDao])
 */
@Dao
abstract class CacheEntityDao : BaseDao<CachedProvince>() {

    @RawQuery(observedEntities = [CachedProvince::class])
    protected abstract fun observeRawProvinces(sql: RawSqlQuery): Flow<List<CachedProvince>>

    @RawQuery(observedEntities = [CachedProvince::class])
    protected abstract suspend fun getRawProvinces(sql: RawSqlQuery): List<CachedProvince>

    /**
     * Returns how many rows were removed, which is zero when the country has no cached provinces.
     */
    @Query("DELETE FROM province WHERE countryId = :countryId")
    abstract suspend fun deleteProvinces(countryId: Int): Int

    fun observeProvinces(countryId: Int, orderBy: List<Pair<String, Boolean>>): Flow<List<CachedProvince>> =
        observeRawProvinces(sql = RawSqlQuery("SELECT * FROM province WHERE countryId = (?) ${toSql(orderBy)}", arrayOf(countryId)))

    suspend fun getProvinces(countryId: Int, orderBy: List<Pair<String, Boolean>>): List<CachedProvince> =
        getRawProvinces(sql = RawSqlQuery("SELECT * FROM province WHERE countryId = (?) ${toSql(orderBy)}", arrayOf(countryId)))

    companion object
}
