/*
 * Holds one purchased pass: its product, its activation, payment and expiry dates, its remaining
 * and total counts, and the program, site and client it belongs to.
 */
package app.model

import com.mindbodyonline.domain.ProgramType
import java.util.Date

data class PassEntity(
        val id: Long,
        val productId: Long,
        val name: String,
        val isActive: Boolean,
        val expireDate: Date,
        val activatedDate: Date,
        val paymentDate: Date,
        val isUnlimited: Boolean,
        val remaining: Int,
        val totalCount: Int,

        val programId: Int,
        val programType: ProgramType,
        val siteName: String,
        val siteId: Long,
        val clientId: Long)
