package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import converters.IntListConverter

/**
 * Cached entity representing a tab configuration in the database.
 *
 * The `tab_data` column stores the tab data as a string.
 */
@Entity(
    tableName = "subscriber_tab",
    primaryKeys = ["site_id", "tab_id"]
)
/**
 * IntListConverter lets Room store the nullable typeGroupIds list in a single column. It applies
 * only to this entity. The key is site_id plus tab_id, so the same tab_id can repeat across sites.
 */
@TypeConverters(IntListConverter::class)
data class CachedSubscriberTab(
    // ===== Tab Identity & Configuration =====
    // Tab ID (part of composite primary key)
    @ColumnInfo(name = "tab_id")
    val tabId: Int,

    // Consumer mode name
    @ColumnInfo(name = "consumer_mode_name")
    val consumerModeName: String,

    // Sort order
    @ColumnInfo(name = "sort_order")
    val sortOrder: Int,

    // Tab type flags
    @ColumnInfo(name = "is_reservation")
    val isReservation: Boolean,
    @ColumnInfo(name = "is_enrollment")
    val isEnrollment: Boolean,
    @ColumnInfo(name = "is_appointment")
    val isAppointment: Boolean,

    // Type group IDs
    @ColumnInfo(name = "type_group_ids")
    val typeGroupIds: List<Int>?,

    // Tab data as a string
    @ColumnInfo(name = "tab_data")
    val tabData: String?,

    // ===== Business Context =====
    @ColumnInfo(name = "site_id")
    val siteId: Long
) : CachedEntity() {

    companion object
}
