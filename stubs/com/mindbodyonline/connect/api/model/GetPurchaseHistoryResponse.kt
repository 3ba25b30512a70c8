// Stand-in for the maker's Connect API purchase-history model (com.mindbodyonline.connect.api.model), not served by
// Maven Central: one purchased item, the sale it belongs to and its price.
package com.mindbodyonline.connect.api.model

class GetPurchaseHistoryResponse(private val id: String, private val sale: Sale, private val price: Float) {
    fun id(): String = id

    fun sale(): Sale = sale

    fun price(): Float = price

    /** The sale an item was bought in; its date-time as ISO text. */
    class Sale(private val saleDateTime: String) {
        fun saleDateTime(): String = saleDateTime
    }
}
