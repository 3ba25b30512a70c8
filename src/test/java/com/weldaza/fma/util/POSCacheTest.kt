/*
 * Checks that a POSCache survives a screen's saved state. The cache is saved into a Bundle, nested
 * under posCacheStateKey as the screen's state would be, then restored through fromBundle.
 */
package com.weldaza.fma.util

import android.os.Bundle
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The checkout's payment cache across a screen's saved state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class POSCacheTest {

    @Test
    fun theSavedCacheComesBackWithItsConfigurationPayingByTheRestoredMethods() {
        val card = PaymentMethod(type = "CreditCard", cardLastFour = "4242")
        val cache = POSCache().apply {
            paymentMethods = arrayListOf(card)
            paymentConfiguration = PaymentConfiguration()
            cart = Cart(id = "cart-1")
            consumptionMap = ConsumptionMap(null)
        }
        // Adding the card already in paymentMethods returns false.
        assertFalse(cache.addPaymentMethod(card))

        // fromBundle is given the outer bundle, so it must look up the nested one by
        // posCacheStateKey itself.
        val restored = POSCache.fromBundle(Bundle().apply { putBundle(POSCache.posCacheStateKey, cache.saveToBundle()) })

        assertEquals(listOf("4242"), restored.paymentMethods.map { it.cardLastFour })
        // The configuration was built with no methods, yet after restoring it lists the restored
        // card.
        assertEquals(listOf("4242"), restored.paymentConfiguration.paymentMethods.map { it.cardLastFour })
        // The cart comes back with its id.
        assertEquals("cart-1", restored.cart.id)
    }
}
