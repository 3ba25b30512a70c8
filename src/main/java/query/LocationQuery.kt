package query

import app.cache.params.FindWapLocationsCacheParam
import app.mapper.toRequest
import app.model.FindWapLocationsRequest
import com.weldaza.fma.core.domain.WapLocationSortOrderEntity

/** Which locations of an owner to read: at most [limit] of them, by name. */
data class LocationQuery(
    val ownerId: Int,
    val limit: Int = Int.MAX_VALUE,
    val isActive: Boolean = true,
)

/**
 * Only the limit and a sort by name go into the request. The default limit, Int.MAX_VALUE, sets no
 * cap.
 */
fun LocationQuery.toRequest(): FindWapLocationsCacheParam =
    FindWapLocationsRequest(count = limit, sortOrder = listOf(WapLocationSortOrderEntity.NAME to true)).toRequest()
