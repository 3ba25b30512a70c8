/*
 * Room entity that caches one check-in id per client and site in the client_assignable_id table.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key lists client_id before site_id.
 */
@Entity(tableName = "client_assignable_id", primaryKeys = ["client_id", "site_id"])
data class CachedSubscriberClientCheckInId(
    @ColumnInfo(name = "site_id") val siteId: String,
    @ColumnInfo(name = "client_id") val clientId: String,
    @ColumnInfo(name = "check_in_id") val checkInId: String
) : CachedEntity() {

    companion object
}
