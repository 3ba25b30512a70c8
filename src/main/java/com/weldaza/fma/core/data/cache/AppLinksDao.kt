/*
 * Caches an owner's app store links in Room and exposes them as a Flow from a raw SQL query that
 * re-emits whenever the links table changes.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.RawQuery
import com.weldaza.fma.core.data.cache.entities.CachedAppLinks
import kotlinx.coroutines.flow.Flow
import app.mapper.toEntity
import app.model.AppLink

@Dao
abstract class AppLinksDao : BaseDao<CachedAppLinks>() {

    private val tableName = "appLinks"

    suspend fun saveLinks(ownerId: Int, appLinks: AppLink) {
        // Links are stored only when both store links are non-empty; otherwise the call does
        // nothing.
        if (!appLinks.androidStore.isNullOrEmpty() && !appLinks.appleStore.isNullOrEmpty()) {
            insertOrUpdate(appLinks.toEntity(ownerId))
        }
    }

    fun observeLinks(ownerId: Int): Flow<CachedAppLinks?> = rawLinksQuery(
        RawSqlQuery(
            "SELECT * FROM $tableName WHERE $tableName.owner_id=$ownerId"
        )
    )

    @RawQuery(observedEntities = [CachedAppLinks::class])
    abstract fun rawLinksQuery(query: RawSqlQuery): Flow<CachedAppLinks?>

    companion object
}
