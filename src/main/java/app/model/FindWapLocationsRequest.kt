package app.model

import com.weldaza.fma.core.domain.WapLocationSortOrderEntity

/** How many locations to read, and in what order. */
data class FindWapLocationsRequest(
    val count: Int,
    val sortOrder: List<Pair<WapLocationSortOrderEntity, Boolean>>,
)
