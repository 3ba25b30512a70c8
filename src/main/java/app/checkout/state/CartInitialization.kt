/*
 * Describes a cart setup request as a sealed type whose one case bundles the site, user and chosen
 * item, package and payment method.
 */
package app.checkout.state

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage

sealed class CartInitialization {
    /**
     * Every field except siteId may be null.
     */
    data class Initialize(
        val siteId: Int,
        val userId: String?,
        val catalogItem: CatalogItem?,
        val catalogPackage: CatalogPackage?,
        val paymentMethod: PaymentMethod?
    ) : CartInitialization()
}
