// Stand-in for the maker's POS utilities (com.mindbodyonline.domain.pos.util), not served by Maven Central.
package com.mindbodyonline.domain.pos.util

import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage

object CartItemUtil {
    /** The entries of a catalog feed page, in a list the caller may sort. */
    @JvmStatic
    fun getListFromCatalogFeedResponse(response: CatalogFeedResponse?): MutableList<CatalogItemOrPackageContainer> =
        response?.items.orEmpty().toMutableList()

    /** The cart sells items paid once, besides the contract package [contract]. */
    @JvmStatic
    fun hasOneTimeItems(cart: Cart, contract: CartPackage): Boolean =
        cart.items.any { it.item?.id != contract.catalogPackage?.id }
}
