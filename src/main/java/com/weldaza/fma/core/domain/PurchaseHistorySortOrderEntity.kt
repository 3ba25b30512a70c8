package com.weldaza.fma.core.domain

/** The fields a purchase history can be sorted by. */
enum class PurchaseHistorySortOrderEntity {
    /**
     * Only one field is offered, so the history sorts by sale date alone.
     */
    SALE_DATE,
}
