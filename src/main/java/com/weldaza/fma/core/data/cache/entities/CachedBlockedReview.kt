/*
 * Each row marks one review id as blocked, along with its site and location ids; review_id alone
 * is the key, so a review appears at most once.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity for caching blocked review IDs.
 */
@Entity(tableName = "blocked_reviews")
data class CachedBlockedReview(
    @PrimaryKey
    @ColumnInfo(name = "review_id")
    val reviewId: String,

    @ColumnInfo(name = "site_id")
    val siteId: String,
    @ColumnInfo(name = "location_id")
    val locationId: String
) : CachedEntity() {
    companion object
}
