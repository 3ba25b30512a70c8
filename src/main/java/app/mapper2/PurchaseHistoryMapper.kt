/*
 * Builds a SaleItem from the response id, the sale time parsed in ISO datetime format, and the
 * price, which passes through a Double to become a BigDecimal.
 */
package app.mapper2

import app.model.SaleItem
import com.mindbodyonline.connect.api.model.GetPurchaseHistoryResponse
import dateformats.IsoFormats
import java.math.BigDecimal

internal fun GetPurchaseHistoryResponse.toDomain(): SaleItem {
    return SaleItem(
        description = id(),
        saleDate = IsoFormats.ISO_DATETIME_FORMAT.parse(sale().saleDateTime()),
        purchaseAmount = BigDecimal.valueOf(price().toDouble())
    )
}
