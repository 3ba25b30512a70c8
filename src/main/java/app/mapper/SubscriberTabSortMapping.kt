/*
 * Builds site-scoped subscriber tab cache parameters, turning each sort key and direction into a
 * column-name pair in the order given.
 */
package app.mapper

import com.weldaza.fma.core.domain.SubscriberTabSortOrderEntity
import app.cache.params.FindSubscriberTabsCacheParam
import app.model.FindSubscriberTabsRequest
import kotlin.Pair

fun FindSubscriberTabsRequest.toRequest(): FindSubscriberTabsCacheParam =
    FindSubscriberTabsCacheParam(
        siteId = this.siteId,
        sortOrder = this.sortOrder.map { (entity, isAscending) -> entity.toSortPair(isAscending) }
    )

/**
 * Column names differ from the key names, so (ID, true) becomes ("tab_id", true) and NAME sorts by
 * consumer_mode_name.
 */
fun SubscriberTabSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> = when (this) {
    SubscriberTabSortOrderEntity.ID -> "tab_id" to isAscending
    SubscriberTabSortOrderEntity.NAME -> "consumer_mode_name" to isAscending
    SubscriberTabSortOrderEntity.SORT_ORDER -> "sort_order" to isAscending
}
