package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity representing a cached pass.
 *
 * This entity stores information about a user's pass.
 *
 * @property id The pass ID. Primary key of the entity.
 * @property productId The product ID associated with the pass
 * @property name The pass name
 * @property totalSessions The total number of sessions included in the pass
 * @property sessionsRemaining The number of sessions remaining
 * @property isActive Whether the pass is currently active
 * @property expirationDate The expiration date of the pass
 * @property activatedDate The activation date of the pass
 * @property paymentDate The payment date of the pass
 * @property isUnlimited Whether this is an unlimited pass
 * @property programId The program ID the pass belongs to
 * @property programType The program type
 * @property siteName The name of the site
 * @property siteId The site ID
 * @property clientId The client ID
 * @property userId The user ID
 */
@Entity(tableName = "passes")
data class CachedPass(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "product_id")
    val productId: Long,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "total_sessions")
    val totalSessions: Int,
    @ColumnInfo(name = "sessions_remaining")
    val sessionsRemaining: Int,
    @ColumnInfo(name = "is_active")
    val isActive: Boolean,
    @ColumnInfo(name = "expiration_date")
    val expirationDate: String,
    @ColumnInfo(name = "activated_date")
    val activatedDate: String,
    @ColumnInfo(name = "payment_date")
    val paymentDate: String,
    @ColumnInfo(name = "is_unlimited")
    val isUnlimited: Boolean,
    @ColumnInfo(name = "program_id")
    val programId: Int,
    @ColumnInfo(name = "program_type")
    val programType: String,
    @ColumnInfo(name = "site_name")
    val siteName: String,
    @ColumnInfo(name = "site_id")
    val siteId: Long,
    @ColumnInfo(name = "client_id")
    val clientId: Long,
    @ColumnInfo(name = "user_id")
    val userId: String
) : CachedEntity() {
    /**
     * The key is id alone, so two passes with the same id collide even across sites or users.
     * Dates are stored as text, so SQL ordering is by string and is chronological only for one
     * fixed-width format. The schema does not stop sessionsRemaining from exceeding totalSessions.
     * There is no duration override, so expiry uses the CachedEntity default.
     */
    companion object
}
