/*
 * Pairs an Int site id with a sort order; instances with equal field values are equal and hash
 * alike.
 */
package app.cache.params

import kotlin.Pair

data class FindPaymentMethodsCacheParam(
    val siteId: Int,
    val sortOrder: List<Pair<String, Boolean>>
)
