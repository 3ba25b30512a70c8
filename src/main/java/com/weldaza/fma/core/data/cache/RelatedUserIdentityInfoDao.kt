/*
 * Caches the profile's related users in one table with no key filter. Reads and deletes cover
 * every row, and inserts convert the whole list through toProfileEntities before the inherited
 * insert.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import app.mapper.toProfileEntities
import com.weldaza.fma.core.data.cache.entities.CachedRelatedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.ProfileUser

/**
 * Data Access Object for related user identity info
 */
@Dao
abstract class RelatedUserIdentityInfoDao : BaseDao<CachedRelatedUserIdentityInfo>() {
    private val tableName = "related_user_identity_info"

    /**
     * Returns how many rows were deleted, which is zero when the table is already empty.
     */
    @Query("DELETE FROM related_user_identity_info")
    abstract suspend fun deleteAllRelatedUsers(): Int


    @Query("SELECT * FROM related_user_identity_info")
    abstract suspend fun getAllRelatedUsers(): List<CachedRelatedUserIdentityInfo>

    suspend fun insertRelatedUsers(relatedUsers: List<ProfileUser.RelatedUser>) =
        insert(relatedUsers.toProfileEntities())

    companion object
}
