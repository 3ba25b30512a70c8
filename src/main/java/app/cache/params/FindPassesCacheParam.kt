/*
 * Groups a user id, active flag, paging and sort inputs; the generated equals compares every
 * field, including the order of the sortOrder list.
 */
package app.cache.params

import kotlin.Pair

data class FindPassesCacheParam(
    val userId: String,
    val isActive: Boolean,
    val page: Int,
    val pageSize: Int,
    val sortOrder: List<Pair<String, Boolean>>
) {
    companion object
}
