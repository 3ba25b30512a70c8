package com.weldaza.fma.core.domain

/** The fields a list of gender options can be sorted by. */
enum class GenderOptionSortOrderEntity {
    /**
     * Declaration order sets ordinal(); reordering changes any ordinal-based use.
     */
    ID,
    NAME,
}
