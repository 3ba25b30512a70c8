package com.weldaza.fma.core.domain

/** The fields a list of countries can be sorted by. */
enum class CountriesSortOrderEntity {
    /**
     * Declaration order sets ordinal(); reordering changes any ordinal-based use.
     */
    ID,
    NAME,
}
