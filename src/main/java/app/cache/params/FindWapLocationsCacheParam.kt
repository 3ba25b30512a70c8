/*
 * Holds a count and a sort order; reordering the sortOrder pairs makes two instances unequal.
 */
package app.cache.params

import kotlin.Pair

data class FindWapLocationsCacheParam(
    val count: Int,
    val sortOrder: List<Pair<String, Boolean>>
)
