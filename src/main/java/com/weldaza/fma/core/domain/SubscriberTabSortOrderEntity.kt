package com.weldaza.fma.core.domain

/** The fields a list of subscriber tabs can be sorted by. */
enum class SubscriberTabSortOrderEntity {
    /**
     * Declaration order sets ordinal(); reordering changes any ordinal-based use.
     */
    ID,
    NAME,
    SORT_ORDER,
}
