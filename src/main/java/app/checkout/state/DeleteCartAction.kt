/*
 * Wraps a request to abandon a cart on a site, with the user and a reason.
 */
package app.checkout.state

import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason

sealed class DeleteCartAction {
    data class Abandon(
        val siteId: Int,
        val userId: String?,
        val reason: CartAbandonReason
    ) : DeleteCartAction()
}
