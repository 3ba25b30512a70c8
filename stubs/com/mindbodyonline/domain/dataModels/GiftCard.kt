// Stand-in for the maker's gift card model (com.mindbodyonline.domain.dataModels), not served by Maven Central: a gift
// card the user redeemed at a studio, as it is saved.
package com.mindbodyonline.domain.dataModels

class GiftCard {
    var name: String? = null
    var number: String? = null
    var amount: Double = 0.0
    var balance: Double = 0.0
    var siteID: String? = null
    var businessName: String? = null
    var userId: Long = 0
}
