package app.model

import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity

/** Which service categories of a gym to read, and in what order. */
data class FindServiceCategoriesRequest(
    val gymId: Long,
    val sortOrder: List<Pair<ServiceCategorySortOrderEntity, Boolean>>,
)
