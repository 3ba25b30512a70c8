/*
 * Checks payment rules read from a POSCache. It covers which alternate methods a checkout offers
 * and whether each is enabled for single items or contracts, and when an alternate payment is
 * required or already present. It also covers lookups by payment type and how
 * DefaultErrorResponseMapper reads a Volley error body. cache() fills a POSCache with
 * PaymentMethods of the given types and an optional cart.
 */
package lorrenor.api.util

import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import com.weldaza.fma.core.data.remote.model.ResponseError
import com.weldaza.fma.model.payment.getAlternatePaymentsConfigData
import com.weldaza.fma.util.POSCache
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Which payment methods a checkout offers (alternate payments such as iDEAL) and the Connect error answers. */
class PaymentRulesTest {
    private fun methods(vararg types: String) = types.map { PaymentMethod(type = it) }

    private fun cache(cart: Cart?, vararg types: String) = POSCache().apply {
        paymentMethods = ArrayList(methods(*types))
        this.cart = cart
    }

    @Test
    fun theAlternatePaymentsOfferedFollowTheirFlagsAndWhetherTheCartHoldsContracts() {
        val posCache = cache(null, "iDeal", "Klarna", "GooglePay", "Twint", "CreditCard")

        // With no contract items and the iDEAL flag on, iDeal, Klarna and Twint are offered.
        // GooglePay and CreditCard are left out even though GooglePay is ready.
        val single = getAlternatePaymentsConfigData(isIdealFlagEnabled = true, isGooglePayReady = true, hasContractItemsInCart = false, posCache = posCache)
        assertEquals(setOf("iDeal", "Klarna", "Twint"), single.supportedPaymentsMap.keys)
        assertTrue(single.isPaymentMethodEnabled("iDeal"))
        assertFalse(single.isContractPaymentMethodEnabled("iDeal"))

        // With contract items and the iDEAL flag off, only iDeal is offered, enabled for contracts
        // but not as a plain payment.
        val contract = getAlternatePaymentsConfigData(isIdealFlagEnabled = false, isGooglePayReady = true, hasContractItemsInCart = true, posCache = posCache)
        assertEquals(setOf("iDeal"), contract.supportedPaymentsMap.keys)
        assertFalse(contract.isPaymentMethodEnabled("iDeal"))
        assertTrue(contract.isContractPaymentMethodEnabled("iDeal"))
    }

    @Test
    fun anAlternatePaymentIsRequiredOnlyForAnUnpaidTotalWhenOneIsOffered() {
        val due = Cart(cartTotal = BigDecimal("12.00"))
        // Klarna counts as an alternate method and GiftCard does not. A total of 0.00 or a missing
        // cart gives false even when Klarna is offered.
        assertTrue(PaymentHelper.isAlternatePaymentRequired(cache(due, "CreditCard", "Klarna")))
        assertFalse(PaymentHelper.isAlternatePaymentRequired(cache(due, "CreditCard", "GiftCard")))
        assertFalse(PaymentHelper.isAlternatePaymentRequired(cache(Cart(cartTotal = BigDecimal("0.00")), "Klarna")))
        assertFalse(PaymentHelper.isAlternatePaymentRequired(cache(null, "Klarna")))
    }

    @Test
    fun aCartHasAnAlternatePaymentThroughAPaymentOrAPackagesContractMethod() {
        val card = CartPaymentItem(PaymentMethod(type = "CreditCard"), id = "p1")
        assertFalse(PaymentHelper.hasAlternatePayment(cache(Cart(payments = arrayOf(card)))))
        assertTrue(PaymentHelper.hasAlternatePayment(cache(Cart(payments = arrayOf(card, CartPaymentItem(PaymentMethod(type = "Fpx")))))))
        assertTrue(Cart(packages = arrayOf(CartPackage(contractPaymentMethod = PaymentMethod(type = "Bancontact")))).hasAlternatePaymentItems())

        assertEquals(listOf("p1"), Cart(payments = arrayOf(card)).getPaymentItemsByType("CreditCard")?.map { it.id })
        // "IDEAL" finds the method typed "iDeal", so the type match ignores case.
        assertEquals("iDeal", findPaymentMethodByType("IDEAL", cache(null, "CreditCard", "iDeal"))?.type)
    }

    @Test
    fun theConnectErrorAnswerIsReadFromTheResponseBodyAndOtherBodiesGiveNone() {
        // A null body builds a VolleyError with no NetworkResponse at all.
        fun error(body: String?) = VolleyError(body?.let { NetworkResponse(400, it.toByteArray(), false, 0, emptyList()) })

        assertEquals(ResponseError(105, "User is required."),
            DefaultErrorResponseMapper.toResponseError(error("""{"ErrorCode":105,"Message":"User is required."}""")))
        // An ErrorCode given as the string "404" is still read as 404, and a missing Message
        // becomes an empty string.
        assertEquals(ResponseError(404, ""), DefaultErrorResponseMapper.toResponseError(error("""{"ErrorCode":"404"}""")))
        // A body without ErrorCode, a non-JSON body and no body all yield null.
        assertNull(DefaultErrorResponseMapper.toResponseError(error("""{"error":"not found"}""")))
        assertNull(DefaultErrorResponseMapper.toResponseError(error("<html>Bad gateway</html>")))
        assertNull(DefaultErrorResponseMapper.toResponseError(error(null)))
    }
}
