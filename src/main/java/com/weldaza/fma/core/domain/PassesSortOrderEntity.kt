package com.weldaza.fma.core.domain

/** The fields a list of passes can be sorted by. */
enum class PassesSortOrderEntity {
    /**
     * Declaration order sets ordinal(); reordering changes any ordinal-based use.
     */
    ID,
    PAYMENT_DATE,
    EXPIRATION_DATE,
    STATUS,
}
