/*
 * Room DAO for user_business_link rows: cacheUserBusinessLink maps a domain UserBusinessLink
 * through toEntity and hands it to the insertOrUpdate of BaseDao, and the query returns the row
 * matching a user id and site id, or null.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import app.mapper.toEntity
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink
import com.weldaza.fma.core.data.cache.entities.CachedUserBusinessLink

@Dao
abstract class UserBusinessLinkCacheService : BaseDao<CachedUserBusinessLink>() {

    suspend fun cacheUserBusinessLink(link: UserBusinessLink) = insertOrUpdate(link.toEntity())

    @Query("SELECT * FROM user_business_link WHERE id = :userId AND site_id = :siteId")
    abstract suspend fun getCachedUserBusinessLink(userId: String, siteId: Long): CachedUserBusinessLink?

    companion object
}
