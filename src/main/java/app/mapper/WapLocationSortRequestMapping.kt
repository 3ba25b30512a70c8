/*
 * Builds location cache parameters with the requested count, mapping each sort key through the
 * location toSortPair in the order given.
 */
package app.mapper

import app.cache.params.FindWapLocationsCacheParam
import app.model.FindWapLocationsRequest

fun FindWapLocationsRequest.toRequest(): FindWapLocationsCacheParam =
    FindWapLocationsCacheParam(
        count = this.count,
        sortOrder = this.sortOrder.map { (entity, isAscending) -> entity.toSortPair(isAscending) }
    )
