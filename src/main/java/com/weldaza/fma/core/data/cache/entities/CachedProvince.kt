/*
 * Room entity for a province row, keyed by an integer id and linked to its country through both
 * countryId and countryCode.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.concurrent.TimeUnit

/**
 * countryId carries index = true, so Room builds an index on that column for lookups of provinces
 * by country.
 */
@Entity(tableName = "province")
data class CachedProvince(
    @PrimaryKey
    @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "code") val code: String,
    @ColumnInfo(name = "countryCode") val countryCode: String,
    @ColumnInfo(name = "countryId", index = true) val countryId: Int
) : CachedEntity() {
    /**
     * Replaces the inherited duration with 30 days: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000
     * milliseconds, recomputed on each read.
     */
    override val duration: Long
        get() = TimeUnit.DAYS.toMillis(30)

    companion object
}
