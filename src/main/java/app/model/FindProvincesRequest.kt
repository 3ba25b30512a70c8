package app.model

import com.weldaza.fma.core.domain.ProvincesSortOrderEntity

/** Which provinces of a country to read, and in what order. */
data class FindProvincesRequest(
    val country: Country,
    val sortOrder: List<Pair<ProvincesSortOrderEntity, Boolean>> = listOf(ProvincesSortOrderEntity.NAME to true),
)
