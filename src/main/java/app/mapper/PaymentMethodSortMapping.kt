/*
 * Builds site-scoped payment method cache parameters, mapping each sort key with the toSortPair of
 * its own entity type and keeping the list order.
 */
package app.mapper

import app.cache.params.FindPaymentMethodsCacheParam
import app.model.FindPaymentMethodsRequest

fun FindPaymentMethodsRequest.toRequest(): FindPaymentMethodsCacheParam =
    FindPaymentMethodsCacheParam(
        siteId = this.siteId,
        sortOrder = this.sortOrder.map { (entity, isAscending) ->
            entity.toSortPair(isAscending)
        }
    )
