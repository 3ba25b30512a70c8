/*
 * A Room row in the booking_state table, keyed by id and stamped by CachedEntity when stored.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "booking_state")
data class CachedBookingState(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
) : CachedEntity() {
    companion object
}
