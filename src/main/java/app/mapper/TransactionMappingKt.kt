/*
 * Maps a sale item to a cache row for a user and site.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedSaleItem
import app.model.SaleItem

/**
 * The sale date is stored as its numeric time value.
 */
fun SaleItem.toTransactionEntity(userId: String, siteId: String): CachedSaleItem {
    return CachedSaleItem(
        description = description,
        saleDate = saleDate.time,
        purchaseAmount = purchaseAmount,
        siteId = siteId,
        userId = userId
    )
}
