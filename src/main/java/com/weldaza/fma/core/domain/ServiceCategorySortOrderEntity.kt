package com.weldaza.fma.core.domain

/** The fields a list of service categories can be sorted by. */
enum class ServiceCategorySortOrderEntity {
    /**
     * Declaration order sets ordinal(); reordering changes any ordinal-based use.
     */
    NAME,
    TYPE,
}
