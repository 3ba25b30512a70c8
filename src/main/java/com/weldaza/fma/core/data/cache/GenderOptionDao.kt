/*
 * Reads and fills cached gender options per site. Reads build a raw SELECT filtered by site_id and
 * ordered by toSql's clause. Inserts convert each GenderOption with toClientEntity before the
 * inherited insert.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.RawQuery
import app.mapper.toClientEntity
import com.weldaza.fma.core.data.cache.entities.CachedGenderOption
import app.model.GenderOption

/**
 * Data Access Object for Gender Options
 */
@Dao
abstract class GenderOptionDao : BaseDao<CachedGenderOption>() {
    private val tableName = "genderOptions"

    @RawQuery(observedEntities = [CachedGenderOption::class])
    protected abstract suspend fun getRawGenderOptions(sql: RawSqlQuery): List<CachedGenderOption>

    /**
     * siteId is an Int, so its decimal text is joined straight into the WHERE clause. For siteId
     * 12 the query begins "SELECT * FROM genderOptions WHERE site_id=12".
     */
    suspend fun getGenderOptions(siteId: Int, orderBy: List<Pair<String, Boolean>>): List<CachedGenderOption> =
        getRawGenderOptions(
            sql = RawSqlQuery(
                "SELECT * FROM genderOptions WHERE site_id=" + siteId + " ${toSql(orderBy)}"
            )
        )

    suspend fun insertGenderOptions(genderOptions: List<GenderOption>) =
        insert(genderOptions.map { genderOption ->
            genderOption.toClientEntity()
        })

    companion object
}
