package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Entity to store liability waiver agreement state in Room database.
 *
 * @property id The unique identifier of the liability waiver agreement contract
 * @property siteId The site ID associated with the agreement
 */
@Entity(
    tableName = "liability_waiver_agreement_state",
    primaryKeys = ["id", "site_id"]
)
/**
 * The constructor is protected, so outside code cannot call it directly. The key is (id, site_id),
 * so one contract id is stored once per site.
 */
data class CachedLiabilityWaiverAgreementState protected constructor(
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "site_id") val siteId: String,
) : CachedEntity() {
    /**
     * Companion kept as a target for extension functions.
     */
    companion object
}
