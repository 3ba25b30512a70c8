/*
 * Holds an Int site id and a sort order, compared field by field for equality.
 */
package app.cache.params

import kotlin.Pair

data class GetGenderOptionsCacheParam(
    val siteId: Int,
    val sortOrder: List<Pair<String, Boolean>>
)
