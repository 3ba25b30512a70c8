/*
 * Converts a domain pass into its cache row, attaching the user id that the caller passes in and
 * renaming the count fields to session fields.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedPass
import app.model.PassEntity
import dateformats.IsoFormats

/**
 * The three dates are stored as text through IsoFormats.dateFormat, and the program type is stored
 * as its enum name, so the row holds strings rather than date or enum values.
 */
fun PassEntity.toAccountEntity(userId: String): CachedPass {
    return CachedPass(
        id = id,
        productId = productId,
        name = name,
        isActive = isActive,
        totalSessions = totalCount,
        sessionsRemaining = remaining,
        expirationDate = IsoFormats.dateFormat.format(expireDate),
        activatedDate = IsoFormats.dateFormat.format(activatedDate),
        paymentDate = IsoFormats.dateFormat.format(paymentDate),
        isUnlimited = isUnlimited,
        programId = programId,
        programType = programType.name,
        siteName = siteName,
        siteId = siteId,
        clientId = clientId,
        userId = userId
    )
}
