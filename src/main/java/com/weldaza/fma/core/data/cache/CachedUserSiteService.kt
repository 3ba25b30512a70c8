/*
 * Caches the user's sites as a table that is replaced as a whole. saveUserSites clears it and
 * inserts the mapped list, and getUserSites streams the current rows.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.mapper.toEntity
import app.model.UserSiteEntity
import com.weldaza.fma.core.data.cache.entities.CachedUserSite
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CachedUserSiteService : BaseDao<CachedUserSite>() {

    @Query("SELECT * FROM user_site")
    abstract fun getUserSites(): Flow<List<CachedUserSite>>

    @Query("DELETE FROM user_site")
    abstract suspend fun deleteUserSites()

    @Transaction
    open suspend fun saveUserSites(sites: List<UserSiteEntity>) {
        // Clearing first inside the same transaction means sites missing from the new list do not
        // remain.
        deleteUserSites()
        insertAll(sites.map { it.toEntity() })
    }

    companion object
}
