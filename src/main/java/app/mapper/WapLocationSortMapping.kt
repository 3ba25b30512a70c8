/*
 * Maps each location sort key to its cache column. NAME sorts on location_name, so (NAME, true)
 * becomes ("location_name", true).
 */
package app.mapper

import com.weldaza.fma.core.domain.WapLocationSortOrderEntity
import kotlin.Pair

fun WapLocationSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> = when (this) {
    WapLocationSortOrderEntity.NAME -> "location_name" to isAscending
    WapLocationSortOrderEntity.CITY -> "city" to isAscending
    WapLocationSortOrderEntity.STATE -> "state" to isAscending
    WapLocationSortOrderEntity.COUNTRY -> "country" to isAscending
}
