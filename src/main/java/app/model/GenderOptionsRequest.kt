package app.model

import com.weldaza.fma.core.domain.GenderOptionSortOrderEntity

/** Which gender options of a site to read, and in what order. */
data class GenderOptionsRequest(
    val siteId: Int,
    val sortOrder: List<Pair<GenderOptionSortOrderEntity, Boolean>>,
)
