/*
 * Room entity for a staff member of a site, holding names, email, image URL, gender, bio, a sort
 * order kept as text and three role flags for assistant, reservation and appointment staff.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Rows are keyed by the pair of id and site_id, so one staff id can appear once per site;
 * sort_order is text, so ordering by it in SQL puts "10" before "9".
 */
@Entity(tableName = "staff", primaryKeys = ["id", "site_id"])
data class CachedStaff(
    @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "site_id") val siteId: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "first_name") val firstName: String,
    @ColumnInfo(name = "last_name") val lastName: String,
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "image_url") val imageUrl: String,
    @ColumnInfo(name = "gender") val gender: String,
    @ColumnInfo(name = "bio") val bio: String,
    @ColumnInfo(name = "sort_order") val sortOrder: String,
    @ColumnInfo(name = "is_assistant") val isAssistant: Boolean,
    @ColumnInfo(name = "is_reservation_staff") val isReservationStaff: Boolean,
    @ColumnInfo(name = "is_appointment_staff") val isAppointmentStaff: Boolean
) : CachedEntity() {

    companion object
}
