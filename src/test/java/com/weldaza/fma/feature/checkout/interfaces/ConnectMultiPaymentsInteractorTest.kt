/*
 * Drives ConnectMultiPaymentsInteractor.refreshCart with a fake CartService that records every
 * call in order, so a test can check how a cart's existing payments are matched against a wanted
 * method-to-amount map. A payment whose method is still wanted is updated to its new amount, and a
 * payment whose method is no longer wanted is removed. A wanted method not yet on the cart is
 * added, and the item the add returns is then updated with its amount. When the current result
 * holds no cart, refreshCart returns an error and calls nothing.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.state.CartInitialization
import app.checkout.state.CartRequest
import app.checkout.state.CartResult
import app.checkout.state.CheckoutFailure
import app.checkout.state.CheckoutRequest
import app.checkout.state.DiscountRemoval
import app.checkout.state.PaymentMethodRequest
import app.checkout.state.PaymentRemovalRequest
import app.checkout.state.PaymentUpdate
import app.checkout.state.PaymentsRequest.ReplacePaymentsRequest
import app.checkout.state.PromoCodeRequest
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

/** Replacing a cart's payments by the wanted methods and amounts. */
class ConnectMultiPaymentsInteractorTest {
    private val card = PaymentMethod(type = "CreditCard", token = "t1")
    private val oldGiftCard = PaymentMethod(type = "GiftCard", externalId = "g1")
    private val newGiftCard = PaymentMethod(type = "GiftCard", externalId = "g2")
    /**
     * The cart's card payment is built from a new PaymentMethod with the same type and token as
     * card, so it can only count as kept if the interactor compares methods by value; the two gift
     * cards differ only in externalId.
     */
    private val cart = Cart(
        id = "cart-1",
        payments = arrayOf(
            CartPaymentItem(PaymentMethod(type = "CreditCard", token = "t1"), id = "p1"),
            CartPaymentItem(oldGiftCard, id = "p2"),
        )
    )
    /**
     * Each service call appends one line here, and the first test compares the whole sequence.
     */
    private val calls = mutableListOf<String>()

    private val service = object : CartService {
        override suspend fun updateCart(updateCartValues: PaymentUpdate): CartResult {
            // The casts fail the test if the interactor sends any other kind of request.
            val item = (updateCartValues as PaymentUpdate.UpdatePayment).cartPaymentItem
            calls += "update ${item.id} ${item.consumption.amount}"
            return CartResult.EmptyCartResult
        }

        override suspend fun removePaymentMethod(
            removePaymentMethodValues: PaymentRemovalRequest, furtherProcessingRequired: Boolean
        ): CartResult {
            calls += "remove ${(removePaymentMethodValues as PaymentRemovalRequest.RemovePaymentMethodRequest).paymentItemId}"
            return CartResult.EmptyCartResult
        }

        override suspend fun addPaymentMethod(addPaymentValues: PaymentMethodRequest, furtherProcessingRequired: Boolean): CartResult {
            val method = (addPaymentValues as PaymentMethodRequest.SetPaymentMethodRequest).paymentMethod
            calls += "add ${method.externalId}"
            // The add answers with a new payment item, p3, and the interactor then updates that
            // item with the gift card's 20.
            return CartResult.FurtherActionsResult(CartPaymentItem(method, id = "p3"))
        }

        // Any cart fetch answers with the same unchanged cart, whatever was updated before.
        override suspend fun getCurrentCart(currentCartValues: CartRequest, furtherProcessingRequired: Boolean): CartResult =
            CartResult.CartResponse(cart)

        // A call the interactor must not make throws, and the test fails.
        override suspend fun initializeCart(initializeCartValues: CartInitialization) = error("not used")
        override suspend fun addPromo(addPromoValues: PromoCodeRequest) = error("not used")
        override suspend fun removeDiscount(removeDiscountValues: DiscountRemoval) = error("not used")
        override suspend fun checkout(checkoutValues: CheckoutRequest) = error("not used")
    }

    /**
     * Each call wants card at 30 and the new gift card at 20, against whichever current result the
     * test passes in.
     */
    private fun replace(current: CartResult) = runBlocking {
        ConnectMultiPaymentsInteractor().refreshCart(
            ReplacePaymentsRequest(-99, "12", mapOf(card to BigDecimal("30"), newGiftCard to BigDecimal("20"))),
            service,
            current
        )
    }

    @Test
    fun keptPaymentsTakeTheirNewAmountsOthersAreRemovedAndNewMethodsAdded() {
        assertEquals(CartResult.CartResponse(cart), replace(CartResult.CartResponse(cart)))
        // Trace: p1 keeps the card and takes 30, p2's old gift card is not wanted and is removed,
        // g2 is added, and its returned item p3 takes 20, in exactly this order.
        assertEquals(listOf("update p1 30", "remove p2", "add g2", "update p3 20"), calls)
    }

    @Test
    fun withoutACartNothingIsChanged() {
        // An EmptyCartResult gives no payments to match, and the result is an ErrorResult.
        val result = replace(CartResult.EmptyCartResult) as CartResult.ErrorResult
        assertEquals(CheckoutFailure.ThrowableError::class, result.errorType::class)
        assertEquals(emptyList<String>(), calls)
    }
}
