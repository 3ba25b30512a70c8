/*
 * Room DAO for the cached user table. It looks up one row by its identity user id, either once or
 * as a Flow, saves through BaseDao's insertOrUpdate, and empties the table.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ConnectUserProfileCache : BaseDao<CachedConnectUserProfile>() {

    /**
     * Both lookups match identity_user_id, not the id column. The Flow's element type lets it emit
     * null while no row matches.
     */
    @Query("SELECT * FROM user WHERE identity_user_id = :id")
    abstract fun observeUser(id: String): Flow<CachedConnectUserProfile?>

    @Query("SELECT * FROM user WHERE identity_user_id = :id")
    abstract suspend fun getUser(id: String): CachedConnectUserProfile?

    suspend fun save(profile: CachedConnectUserProfile) = insertOrUpdate(profile)

    @Query("DELETE FROM user")
    abstract suspend fun clear()

    companion object
}
