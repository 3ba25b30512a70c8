/*
 * Holds a Long gym id and a sort order; the generated equals and hashCode cover both fields.
 */
package app.cache.params

import kotlin.Pair

data class FindServiceCategoriesCacheParam(
    val gymId: Long,
    val sortOrder: List<Pair<String, Boolean>>
)
