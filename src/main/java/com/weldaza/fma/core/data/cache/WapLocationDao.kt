/*
 * Observes, reads, clears and fills the wap_location table. Both read paths build the same SQL,
 * with toSql's ordering joined into the string and the row limit bound at the placeholder. For the
 * same arguments, the Flow and the one-shot read therefore select the same rows. Inserts map each
 * WapLocationEntity with toEntity.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import app.mapper.toEntity
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation
import kotlinx.coroutines.flow.Flow
import app.model.WapLocationEntity

/**
 * Data Access Object for WAP locations
 */
@Dao
abstract class WapLocationDao : BaseDao<CachedWapLocation>() {
    private val tableName = "wap_location"

    /**
     * Unlike the protected raw queries in the other DAOs, this one is public, so callers can pass
     * their own SQL directly.
     */
    @RawQuery(observedEntities = [CachedWapLocation::class])
    abstract fun observeRawWapLocations(sql: RawSqlQuery): Flow<List<CachedWapLocation>>

    @RawQuery(observedEntities = [CachedWapLocation::class])
    abstract suspend fun getRawWapLocations(sql: RawSqlQuery): List<CachedWapLocation>

    /**
     * Clears every row, after which the observing Flow emits an empty list.
     */
    @Query("DELETE FROM wap_location")
    abstract suspend fun deleteAllWapLocations()

    /**
     * Rows come in toSql's order and LIMIT then caps them, so a limit of 20 gives at most 20 rows.
     */
    fun observeWapLocations(orderBy: List<Pair<String, Boolean>>, limit: Int): Flow<List<CachedWapLocation>> =
        observeRawWapLocations(
            sql = RawSqlQuery(
                "SELECT * FROM wap_location ${toSql(orderBy)} LIMIT (?)",
                arrayOf(limit)
            )
        )

    suspend fun getWapLocations(orderBy: List<Pair<String, Boolean>>, limit: Int): List<CachedWapLocation> =
        getRawWapLocations(
            sql = RawSqlQuery(
                "SELECT * FROM wap_location ${toSql(orderBy)} LIMIT (?)",
                arrayOf(limit)
            )
        )

    suspend fun insertWapLocations(locations: List<WapLocationEntity>) =
        insert(locations.map { wapLocation ->
            wapLocation.toEntity()
        })

    companion object
}
