// Stand-in for the maker's POS utilities (com.mindbodyonline.domain.pos.util), not served by Maven Central.
package com.mindbodyonline.domain.pos.util

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer

object CartItemUtil {
    /** The entries of a catalog feed page, in a list the caller may sort. */
    @JvmStatic
    fun getListFromCatalogFeedResponse(response: CatalogFeedResponse?): MutableList<CatalogItemOrPackageContainer> =
        response?.items.orEmpty().toMutableList()
}
