/*
 * Turns a passes request into paged cache parameters for one user, unwrapping the user id and
 * mapping each sort key to a column in order.
 */
package app.mapper

import com.weldaza.fma.core.domain.PassesSortOrderEntity
import app.cache.params.FindPassesCacheParam
import app.model.FindPassesRequest
import kotlin.Pair

fun FindPassesRequest.toRequest(): FindPassesCacheParam =
    FindPassesCacheParam(
        userId = this.userId.value,
        isActive = this.isActive,
        page = this.page,
        pageSize = this.pageSize,
        sortOrder = this.sortOrder.map { (entity, isAscending) -> entity.toSortPair(isAscending) }
    )

fun PassesSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> = when (this) {
    PassesSortOrderEntity.ID -> "id" to isAscending
    PassesSortOrderEntity.PAYMENT_DATE -> "payment_date" to isAscending
    PassesSortOrderEntity.EXPIRATION_DATE -> "expiration_date" to isAscending
    // STATUS sorts on the is_active column, so (STATUS, true) becomes ("is_active", true); the
    // other keys use matching snake_case column names.
    PassesSortOrderEntity.STATUS -> "is_active" to isAscending
}
