/*
 * Maps the gym's services sort order setting to a package sort order. Unknown or missing values
 * default to PRICE_ASC, the same as "price_asc".
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder

fun GymSettings.toSortOrder(): CatalogFeedItemPackageSortOrder = when (servicesSortOrder) {
    "alphabetically" -> CatalogFeedItemPackageSortOrder.ALPHABETICALLY
    "price_desc" -> CatalogFeedItemPackageSortOrder.PRICE_DESC
    "price_asc" -> CatalogFeedItemPackageSortOrder.PRICE_ASC
    else -> CatalogFeedItemPackageSortOrder.PRICE_ASC
}
