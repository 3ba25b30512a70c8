/*
 * Room entity caching one location's details in the wap_location_info table, keyed by id. Each row
 * holds contact fields, one business-hours string per weekday, coordinates, and a button label
 * with a URL template. Every column here is non-null. site_id is a Long, unlike the String site
 * ids in the other cache entities. The settings object is @Embedded, so its fields become extra
 * columns of this same table rather than a separate table.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.cache.CachedWapLocationSettings

/**
 * Room entity for caching location details data.
 */
@Entity(tableName = "wap_location_info")
data class CachedWapLocationInfo(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "site_id")
    val siteId: Long,
    @ColumnInfo(name = "location_id")
    val locationId: Int,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "address")
    val address: String,
    @ColumnInfo(name = "address_2")
    val address2: String,
    @ColumnInfo(name = "comments")
    val comments: String,
    @ColumnInfo(name = "phone")
    val phone: String,
    @ColumnInfo(name = "email")
    val email: String,
    @ColumnInfo(name = "website")
    val website: String,
    @ColumnInfo(name = "monday")
    val businessHourMonday: String,
    @ColumnInfo(name = "tuesday")
    val businessHourTuesday: String,
    @ColumnInfo(name = "wednesday")
    val businessHourWednesday: String,
    @ColumnInfo(name = "thursday")
    val businessHourThursday: String,
    @ColumnInfo(name = "friday")
    val businessHourFriday: String,
    @ColumnInfo(name = "saturday")
    val businessHourSaturday: String,
    @ColumnInfo(name = "sunday")
    val businessHourSunday: String,
    @ColumnInfo(name = "latitude")
    val latitude: Double,
    @ColumnInfo(name = "longitude")
    val longitude: Double,
    @ColumnInfo(name = "fitmetrix_button_label")
    val fitmetrixButtonLabel: String,
    @ColumnInfo(name = "fitmetrix_url_template")
    val fitmetrixUrlTemplate: String,
    @Embedded
    val settings: CachedWapLocationSettings
) : CachedEntity() {
    // Empty, but Kotlin allows extension functions to be declared on
    // CachedWapLocationInfo.Companion.
    companion object
}
