// Stand-in for the maker's POS sales API OData filter models (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.pos.odata

import com.mindbodyonline.android.api.sales.model.pos.ODataFilters

/** One field compared with a value. */
class FilterPair(val field: String, val type: ODataFilters.FilterType, val value: Any?)

/** Comparisons joined by [operator]. */
class FilterGrouping(val operator: ODataFilters.Operator) {
    val pairs = mutableListOf<FilterPair>()

    fun add(pair: FilterPair): FilterGrouping = apply { pairs.add(pair) }
}
