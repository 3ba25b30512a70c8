package app.mapper

import app.cache.params.FindPurchaseHistoryCacheParam
import app.model.FindPurchaseHistoryRequest

fun FindPurchaseHistoryRequest.toRequest(): FindPurchaseHistoryCacheParam =
    FindPurchaseHistoryCacheParam(
        siteId = this.siteId.value,
        identityUserId = userId,
        page = page,
        pageSize = pageSize,
        sortOrder = this.sortOrder.map { (entity, isAscending) ->
            entity.toSortPair(isAscending)
        }
    )
