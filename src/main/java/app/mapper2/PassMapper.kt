/*
 * Converts a remote Pass into a PassEntity. Its three date strings are parsed with the ISO
 * date-time format, and missing numbers default to 0.
 */
package app.mapper2

import dateformats.IsoFormats.ISO_DATETIME_FORMAT
import app.model.PassEntity
import com.weldaza.fma.core.data.remote.model.Pass
import com.mindbodyonline.domain.ProgramType

/**
 * isActive comes from the caller, not from the pass. A missing isUnlimited means false, and the
 * program type string is resolved by ProgramType.fromString.
 */
@Suppress("ComplexMethod")
fun Pass.toPass(isActive: Boolean) =
    PassEntity(
        id = id ?: 0L,
        productId = productId ?: 0L,
        name = name.orEmpty(),
        isActive = isActive,
        expireDate = ISO_DATETIME_FORMAT.parse(expirationDate),
        activatedDate = ISO_DATETIME_FORMAT.parse(activatedDate),
        paymentDate = ISO_DATETIME_FORMAT.parse(paymentDate),
        isUnlimited = isUnlimited ?: false,
        remaining = sessionsRemaining ?: 0,
        totalCount = totalSessions ?: 0,
        programId = programId ?: 0,
        programType = @Suppress("DEPRECATION")
        ProgramType.fromString(programType),
        siteName = siteName.orEmpty(),
        siteId = siteId ?: 0,
        clientId = clientId ?: 0
    )
