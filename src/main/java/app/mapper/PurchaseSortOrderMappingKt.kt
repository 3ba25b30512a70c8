package app.mapper

import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity

// Maps the sort order to a cache column name and its direction
internal fun PurchaseHistorySortOrderEntity.toSortPair(isChronological: Boolean): Pair<String, Boolean>{
    return when(this){
        // isChronological passes through unchanged as the direction for sale_date.
        PurchaseHistorySortOrderEntity.SALE_DATE -> { "sale_date" to isChronological }
    }
}
