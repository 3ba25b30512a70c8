/*
 * Carries the external gift card id and the site id for a gift card connect request.
 */
package app.checkout.state

sealed class GiftCardConnect {
    data class ConnectGiftCardRequest(
        val gcExternalId: String, val siteId: Int
    ) : GiftCardConnect()
}
