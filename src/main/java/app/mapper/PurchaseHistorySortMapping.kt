/*
 * Turns a purchase history request into paged cache parameters. The site and user id wrappers are
 * unwrapped to raw values, and the sort keys are mapped in order.
 */
package app.mapper

import app.cache.params.FindPurchaseHistoryCacheParam
import app.model.FindPurchaseHistoryRequest

fun FindPurchaseHistoryRequest.toRequest(): FindPurchaseHistoryCacheParam =
    FindPurchaseHistoryCacheParam(
        siteId = this.siteId.value,
        userId = userId.value,
        page = page,
        pageSize = pageSize,
        sortOrder = this.sortOrder.map { (entity, isAscending) ->
            entity.toSortPair(isAscending)
        }
    )
