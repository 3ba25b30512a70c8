package com.weldaza.fma.core.domain

/** The fields a list of provinces can be sorted by. */
enum class ProvincesSortOrderEntity {
    /**
     * Declaration order sets ordinal(); reordering changes any ordinal-based use.
     */
    ID,
    NAME,
}
