package app.mapper

import com.weldaza.fma.core.domain.PaymentMethodSortOrderEntity

// Maps the sort order to a cache column name and its direction
internal fun PaymentMethodSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> {
    // Each sort order maps to a cache column name. A new enum value needs a branch here to
    // compile.
    return when (this) {
        PaymentMethodSortOrderEntity.TYPE -> { "type" to isAscending }
        PaymentMethodSortOrderEntity.STUDIO_NAME -> { "site_name" to isAscending }
    }
}
