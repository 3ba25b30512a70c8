// Stand-in for the maker's POS sales API request models (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.pos

import com.mindbodyonline.android.api.sales.model.pos.odata.FilterGrouping
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterPair
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage

/** Adds a catalog package to a cart. */
class AddPackageToCartRequest {
    var catalogPackage: CatalogPackage? = null
}

/** A consumer's checkout of his cart; the payment provider returns to [successUrl] after a 3-D Secure step. */
class ConsumerCheckoutRequest(
    val clientId: String?,
    val isConsumer: Boolean,
    val successUrl: String?,
    val locationSubscriberId: String?,
)

/** The OData filters of a catalog search: field comparisons, alone or grouped. */
class ODataFilters {
    enum class Operator { AND, OR }

    enum class FilterType { EQ, NE }

    private val filters = linkedMapOf<String, Any>()

    fun addOrSet(pair: FilterPair): ODataFilters = apply { filters[pair.field] = pair }

    fun addOrSet(grouping: FilterGrouping): ODataFilters = apply { filters[grouping.pairs.joinToString { it.field }] = grouping }

    /** Every field compared, with the value it is compared with. */
    fun pairs(): List<FilterPair> = filters.values.flatMap { if (it is FilterGrouping) it.pairs else listOf(it as FilterPair) }
}
