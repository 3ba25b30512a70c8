/*
 * Holds a Long site id and a sort order; both fields drive equality and hashing.
 */
package app.cache.params

import kotlin.Pair

data class FindSubscriberTabsCacheParam(
    val siteId: Long,
    val sortOrder: List<Pair<String, Boolean>>
)
