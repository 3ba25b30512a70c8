/*
 * Room entity that caches a site for a connect_user_id in the user_site table, keyed by id.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * siteId is an Int here, while other cached entities store site_id as a Long or a String.
 */
@Entity(tableName = "user_site")
data class CachedUserSite(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "connect_user_id") val connectUserId: String,
    @ColumnInfo(name = "site_id") val siteId: Int,
    @ColumnInfo(name = "site_name") val siteName: String,
    @ColumnInfo(name = "site_client_id") val siteClientId: Int
) : CachedEntity() {

    companion object
}
