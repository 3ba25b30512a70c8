package query

import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity

/** Which service categories of a gym to list, whether with contracts, and in what order. */
data class ServiceCategoryQuery(
    val gymId: Long,
    val includeContracts: Boolean,
    val sortBy: Map<ServiceCategorySortOrderEntity, Boolean>,
)
