/*
 * Sealed steps of a purchase flow: started, an item chosen and finished.
 */
package com.weldaza.fma.feature.book.presentation

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer

sealed class PurchaseState {
    object PurchaseStarted : PurchaseState()
    /**
     * This is a plain class rather than a data class, so two instances are equal only by identity.
     */
    class PurchaseItem(val item: CatalogItemOrPackageContainer) : PurchaseState()
    object PurchaseFinished : PurchaseState()
}
