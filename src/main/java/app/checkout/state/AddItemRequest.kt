/*
 * Sealed request types for adding an item, either by numeric product id with an optional quantity
 * or by a full CatalogItem.
 */
package app.checkout.state

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem

public sealed class AddItemRequest {

    public data class AddItemByProductIdRequest
    protected constructor(
        val siteId: Int,
        val userId: String?,
        val productId: Int,
        val quantity: Int?
    ) : AddItemRequest()

    /**
     * Carries the whole CatalogItem in place of a productId and quantity.
     */
    public data class AddItemByCatalogItemRequest(
        val siteId: Int,
        val userId: String?,
        val catalogItem: CatalogItem
    ) : AddItemRequest()
}
