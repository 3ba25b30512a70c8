/*
 * Writes a subscriber profile through BaseDao's insertOrUpdate after mapping it with toEntity. It
 * reads one back by both user id and site id, returning null when no row matches.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CachedSubscriberClientProfile
import app.mapper.toEntity
import app.model.SubscriberClientProfile

@Dao
abstract class SubscriberUserProfileDao : BaseDao<CachedSubscriberClientProfile>() {

    private val tableName: String = "subscriber_user_profile"

    suspend fun saveProfile(entity: SubscriberClientProfile) =
        insertOrUpdate(entity.toEntity())


    @Query("SELECT * FROM subscriber_user_profile WHERE userId = :userId AND siteId = :siteId")
    abstract suspend fun getProfile(userId: String, siteId: String): CachedSubscriberClientProfile?

    @Query("DELETE FROM subscriber_user_profile")
    abstract suspend fun deleteAllProfiles()

    companion object
}
