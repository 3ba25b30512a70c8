package app.model

import com.weldaza.fma.core.domain.PaymentMethodSortOrderEntity

/** Which payment methods of a site to read, and in what order. */
data class FindPaymentMethodsRequest(
    val siteId: Int,
    val sortOrder: List<Pair<PaymentMethodSortOrderEntity, Boolean>>,
)
