/*
 * Room entity for a cached location row in wap_location, holding address fields, site and location
 * ids, coordinates and a favorite flag.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id primary key is a separate column from locationId, and nothing shown links the two.
 */
@Entity(tableName = "wap_location")
data class CachedWapLocation(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "location_name") val name: String,
    @ColumnInfo(name = "country") val country: String,
    @ColumnInfo(name = "city") val city: String,
    @ColumnInfo(name = "state") val state: String,
    @ColumnInfo(name = "address") val address: String,
    @ColumnInfo(name = "site_id") val siteId: Long,
    @ColumnInfo(name = "location_id") val locationId: Long,
    @ColumnInfo(name = "latitude") val latitude: Double,
    @ColumnInfo(name = "longitude") val longitude: Double,
    @ColumnInfo(name = "is_favorite") val isFavorite: Boolean
) : CachedEntity() {
    companion object
}
