package app.model

import com.weldaza.fma.core.domain.CountriesSortOrderEntity

/** Which countries to read, and in what order. */
data class FindCountriesRequest(
    val sortOrder: List<Pair<CountriesSortOrderEntity, Boolean>> = listOf(CountriesSortOrderEntity.NAME to true),
)
