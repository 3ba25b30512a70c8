package com.weldaza.fma.core.domain

/** How the client stands towards paying for a class. */
enum class ClassPaymentStatusType {
    /**
     * Declaration order sets ordinal(); reordering entries changes any ordinal-based use.
     */
    HAS_PAYMENT_METHOD,
    FREE,
    UNPAID,
    REQUIRES_PAYMENT,
}
