/*
 * Groups user, site, paging and sort inputs; two instances are unequal if their sortOrder lists
 * hold the same pairs in a different order.
 */
package app.cache.params

import kotlin.Pair

data class FindPurchaseHistoryCacheParam(
    val userId: String,
    val siteId: String,
    val page: Int,
    val pageSize: Int,
    val sortOrder: List<Pair<String, Boolean>>
) {
    companion object
}
