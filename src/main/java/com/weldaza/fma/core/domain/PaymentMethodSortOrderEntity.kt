package com.weldaza.fma.core.domain

/** The fields a list of payment methods can be sorted by. */
enum class PaymentMethodSortOrderEntity {
    /**
     * Declaration order sets ordinal(); reordering changes any ordinal-based use.
     */
    TYPE,
    STUDIO_NAME,
}
