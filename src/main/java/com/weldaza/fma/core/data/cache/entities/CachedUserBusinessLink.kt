/*
 * Room entity that caches a link between a client and a site, keyed by cache_id rather than by id.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows may share the same id when their cache_id differs.
 */
@Entity(tableName = "user_business_link")
data class CachedUserBusinessLink(
    @PrimaryKey @ColumnInfo(name = "cache_id") val cacheId: String,
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "client_id") val clientId: String,
    @ColumnInfo(name = "site_id") val siteId: Long
) : CachedEntity() {

    companion object
}
