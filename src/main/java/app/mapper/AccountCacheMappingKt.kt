package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedPass
import app.model.PassEntity
import dateformats.IsoFormats

fun PassEntity.toAccountEntity(userId: String): CachedPass {
    return CachedPass(
        passId = passId,
        productId = productId,
        name = name,
        isActive = isActive,
        totalCount = totalCount,
        remaining = remaining,
        expireDate = IsoFormats.dateFormat.format(expireDate),
        activatedDate = IsoFormats.dateFormat.format(activatedDate),
        purchaseDate = IsoFormats.dateFormat.format(paymentDate),
        isUnlimited = isUnlimited,
        programId = programId,
        programType = programType.name,
        siteName = siteName,
        siteId = siteId,
        clientId = clientId,
        userId = userId
    )
}
