/*
 * Implements the cart service by turning each typed checkout request into one or more suspended
 * POS API calls and folding the outcome into a CartResult. Each public override first checks that
 * it got the single request subtype it supports, then makes its call and, unless told that more
 * steps follow, reloads the cart through getCurrentCart so callers see fresh state. The
 * furtherProcessingRequired flag lets chains such as initializeCart skip intermediate reloads. The
 * overrides catch exceptions and return them as ErrorResult values. After discount or promo
 * changes, payments may be spread again across methods through the multi-payments interactor,
 * which is handed this service back.
 */
package com.weldaza.fma.feature.checkout

import api.PosApi
import app.checkout.state.AddItemRequest
import app.checkout.state.CartInitialization
import app.checkout.state.CartRequest
import app.checkout.state.CartResult
import app.checkout.state.CheckoutFailure
import app.checkout.state.CheckoutRequest
import app.checkout.state.DeleteCartAction
import app.checkout.state.DiscountRemoval
import app.checkout.state.PaymentMethodRequest
import app.checkout.state.PaymentMethodTypeAction
import app.checkout.state.PaymentRemovalRequest
import app.checkout.state.PaymentUpdate
import app.checkout.state.PaymentsRequest
import app.checkout.state.PromoCodeRequest
import com.android.volley.VolleyError
import com.weldaza.fma.feature.checkout.interfaces.BalancePaymentAllocator
import com.weldaza.fma.feature.checkout.interfaces.CartService
import com.weldaza.fma.feature.checkout.interfaces.ConnectMultiPaymentsInteractor
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason
import com.mindbodyonline.android.api.sales.model.pos.cart.CartState
import com.mindbodyonline.connect.utils.awaitNullableResponse
import com.mindbodyonline.connect.utils.awaitResponse
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Keeps no state of its own, so each call relies only on its request values and the server-side
 * cart.
 */
class ConnectCartServiceImpl : CartService {

    override suspend fun getCurrentCart(
        currentCartValues: CartRequest,
        furtherProcessingRequired: Boolean
    ): CartResult {
        // Any other CartRequest subtype gets an error result without a network call.
        return if (currentCartValues is CartRequest.GetCartRequest) {
            try {
                // A null response becomes a ReturnPayloadError, while a thrown exception becomes a
                // ServerError2 carrying its message or "Unknown Error".
                awaitNullableResponse(ConnectCartServiceImplGetCurrentCartClosure2x1(currentCartValues))?.let {
                    when {
                        furtherProcessingRequired -> {
                            // The fetched cart is dropped here; callers passing true only learn
                            // that the fetch succeeded.
                            CartResult.FurtherActionsResult()
                        }
                        else -> {
                            CartResult.CartResponse(it)
                        }
                    }
                } ?: CartResult.ErrorResult(CheckoutFailure.ReturnPayloadError("Null Cart return"))
            } catch (e: Exception) {
                CartResult.ErrorResult(CheckoutFailure.ServerError2(e.message ?: "Unknown Error"))
            }
        } else {
            CartResult.ErrorResult(
                CheckoutFailure.ThrowableError(
                    "Incorrect parameters passed into getCurrentCart"
                )
            )
        }
    }

    override suspend fun addPaymentMethod(
        addPaymentValues: PaymentMethodRequest,
        furtherProcessingRequired: Boolean
    ): CartResult {
        return if (addPaymentValues is PaymentMethodRequest.SetPaymentMethodRequest) {
            try {
                // With furtherProcessingRequired the API payload is passed back as is; otherwise
                // the cart is reloaded so the caller sees totals after the payment was attached.
                awaitNullableResponse(ConnectCartServiceImplAddPaymentMethodClosure2x1(addPaymentValues))?.let {
                    if (furtherProcessingRequired) {
                        CartResult.FurtherActionsResult(it)
                    } else {
                        // Called with one argument, so the second parameter takes the default
                        // declared on the interface.
                        getCurrentCart(
                            CartRequest.GetCartRequest(
                                addPaymentValues.siteId,
                                addPaymentValues.userId
                            )
                        )
                    }
                } ?: CartResult.ErrorResult(
                    CheckoutFailure.ReturnPayloadError(
                        "Null CartPaymentItem returned from api call"
                    )
                )
            } catch (e: Exception) {
                CartResult.ErrorResult(CheckoutFailure.ServerError2(e.message ?: "Unknown Error"))
            }
        } else {
            CartResult.ErrorResult(
                CheckoutFailure.ThrowableError(
                    "Incorrect parameters passed into addPaymentMethod"
                )
            )
        }
    }

    /**
     * Starts a fresh cart for one catalog item: abandons whatever cart exists, adds the item, then
     * attaches the payment method only when the item costs something. For example, a sale price of
     * 20 with a payment method adds the item with furtherProcessingRequired true (no reload), then
     * addPaymentMethod reloads the cart; a price of 0 adds the item with a reload and skips
     * payment entirely.
     */
    override suspend fun initializeCart(initializeCartValues: CartInitialization): CartResult {
        if (initializeCartValues !is CartInitialization.Initialize) {
            return CartResult.ErrorResult(
                CheckoutFailure.ThrowableError(
                    "Incorrect parameters passed into addPaymentMethod"
                )
            )
        }

        // At least one of the two must be present, though only catalogItem is used below.
        if (initializeCartValues.catalogItem == null && initializeCartValues.catalogPackage == null) {
            return CartResult.ErrorResult(
                CheckoutFailure.ThrowableError(
                    "CatalogItem and CatalogPackage are both null"
                )
            )
        }

        return try {
            // Abandoning first means the new item never lands in a cart holding earlier items or
            // payments; a failure here is thrown and caught below, so nothing is added.
            deleteCart(
                DeleteCartAction.Abandon(
                    initializeCartValues.siteId,
                    initializeCartValues.userId,
                    CartAbandonReason()
                )
            )

            val catalogItem = initializeCartValues.catalogItem
            // A missing item or sale price counts as zero, which turns off the payment step.
            val price = catalogItem?.salePrice ?: BigDecimal.ZERO

            val cartResponse: CartResult? =
                catalogItem?.let {
                    addItemToCart(
                        AddItemRequest.AddItemByCatalogItemRequest(
                            initializeCartValues.siteId,
                            initializeCartValues.userId,
                            it
                        ),
                        initializeCartValues.paymentMethod != null && price > BigDecimal.ZERO
                    )
                }

            // Free items never get a payment method even when one was supplied.
            val paymentInfo = if (price > BigDecimal.ZERO) initializeCartValues.paymentMethod else null

            if (paymentInfo != null) {
                addPaymentMethod(
                    PaymentMethodRequest.SetPaymentMethodRequest(
                        initializeCartValues.siteId, initializeCartValues.userId,
                        paymentInfo
                    )
                )
            } else {
                // With only a catalogPackage, cartResponse is null and this error is returned,
                // since no item was added.
                cartResponse
                    ?: CartResult.ErrorResult(
                        CheckoutFailure.ThrowableError(
                            "Incorrect parameters passed into addPaymentMethod"
                        )
                    )
            }
        } catch (e: Exception) {
            CartResult.ErrorResult(CheckoutFailure.ServerError2(e.message ?: "Unknown Error"))
        }
    }

    override suspend fun updateCart(updateCartValues: PaymentUpdate): CartResult {
        if (updateCartValues !is PaymentUpdate.UpdatePayment) {
            return CartResult.ErrorResult(
                CheckoutFailure.ThrowableError(
                    "Incorrect parameters passed into updateCartPaymentMethod"
                )
            )
        }

        return try {
            // The update response itself is not returned; a non-null response only triggers a cart
            // reload.
            awaitNullableResponse(ConnectCartServiceImplUpdateCartPaymentMethodClosure2x1(updateCartValues))?.let {
                getCurrentCart(
                    CartRequest.GetCartRequest(
                        updateCartValues.siteId,
                        updateCartValues.userId
                    )
                )
            } ?: CartResult.ErrorResult(
                CheckoutFailure.ReturnPayloadError(
                    "Null CartPaymentItem returned from api call"
                )
            )
        } catch (e: Exception) {
            CartResult.ErrorResult(CheckoutFailure.ServerError2(e.message ?: "Unknown Error"))
        }
    }

    override suspend fun removeDiscount(removeDiscountValues: DiscountRemoval): CartResult {
        return if (removeDiscountValues is DiscountRemoval.RemoveDiscount) {
            try {
                // Any failure from the discount call resumes as an exception and lands in the
                // catch below, skipping the reload.
                removeDiscountCall(
                    removeDiscountValues.siteId, removeDiscountValues.userId,
                    removeDiscountValues.discountId
                )
                // The reloaded cart may no longer be covered by its payments once the discount is
                // gone, so it is checked and rebalanced.
                applyDiscountRemoval(
                    getCurrentCart(
                        CartRequest.GetCartRequest(
                            removeDiscountValues.siteId,
                            removeDiscountValues.userId
                        )
                    ),
                    removeDiscountValues
                )
            } catch (e: Exception) {
                CartResult.ErrorResult(CheckoutFailure.ServerError2(e.message ?: "Unknown Error"))
            }
        } else {
            CartResult.ErrorResult(
                CheckoutFailure.ThrowableError(
                    "Incorrect parameters passed into removeDiscountItemFromCart"
                )
            )
        }
    }

    override suspend fun removePaymentMethod(
        removePaymentMethodValues: PaymentRemovalRequest,
        furtherProcessingRequired: Boolean
    ): CartResult {
        return if (removePaymentMethodValues is PaymentRemovalRequest.RemovePaymentMethodRequest) {
            try {
                // The call returns nothing to check, so success is judged only by the absence of
                // an exception.
                removePaymentItemCall(
                    removePaymentMethodValues.siteId, removePaymentMethodValues.userId,
                    removePaymentMethodValues.paymentItemId
                )
                // handlePromoCodeAltered passes true here so that removing several payments costs
                // one reload rather than one per payment.
                if (furtherProcessingRequired) {
                    CartResult.FurtherActionsResult()
                } else {
                    getCurrentCart(
                        CartRequest.GetCartRequest(
                            removePaymentMethodValues.siteId,
                            removePaymentMethodValues.userId
                        )
                    )
                }
            } catch (e: Exception) {
                CartResult.ErrorResult(CheckoutFailure.ServerError2(e.message ?: "Unknown Error"))
            }
        } else {
            CartResult.ErrorResult(
                CheckoutFailure.ThrowableError(
                    "Incorrect parameters passed into removePaymentMethodFromCart"
                )
            )
        }
    }

    override suspend fun checkout(checkoutValues: CheckoutRequest): CartResult {
        return if (checkoutValues is CheckoutRequest.DeeplinkCheckoutRequest) {
            try {
                // The checkout response is awaited but discarded; the outcome is read from the
                // cart's state afterwards.
                awaitResponse(ConnectCartServiceImplRunCheckoutClosure2x1(checkoutValues))
                // Checkout finishes asynchronously on the server, so the cart is reloaded until it
                // leaves its transitional states.
                pollStateOfCart(checkoutValues.siteId, checkoutValues.userId)
            } catch (e: Exception) {
                CartResult.ErrorResult(CheckoutFailure.ServerError2(e.message ?: "Unknown Error"))
            }
        } else {
            CartResult.ErrorResult(
                CheckoutFailure.ThrowableError(
                    "Incorrect parameters passed into runCheckout"
                )
            )
        }
    }

    override suspend fun addPromo(addPromoValues: PromoCodeRequest): CartResult {
        return if (addPromoValues is PromoCodeRequest.AddPromoCodeRequest) {
            try {
                awaitNullableResponse(ConnectCartServiceImplAddPromotionalCodeToCartClosure2x1(addPromoValues))?.let {
                    // A promo can change the total, so existing payments are cleared or re-split
                    // to match the new amount.
                    handlePromoCodeAltered(
                        getCurrentCart(
                            CartRequest.GetCartRequest(
                                addPromoValues.siteId,
                                addPromoValues.userId
                            )
                        ), addPromoValues.siteId, addPromoValues.userId
                    )
                } ?: CartResult.ErrorResult(
                    CheckoutFailure.ReturnPayloadError(
                        "Null CartDiscountItem returned from api call"
                    )
                )
            } catch (e: Exception) {
                // Unlike the other methods, the whole exception is kept, not just its message.
                CartResult.ErrorResult(CheckoutFailure.PromoCodeError(e))
            }
        } else {
            CartResult.ErrorResult(
                CheckoutFailure.ThrowableError(
                    "Incorrect parameters passed into addPromotionalCodeToCart"
                )
            )
        }
    }

    /**
     * Public but not part of the CartService overrides; initializeCart uses it to add the first
     * item.
     */
    suspend fun addItemToCart(
        addItemValues: AddItemRequest,
        furtherProcessingRequired: Boolean
    ): CartResult {

        return try {
            when (addItemValues) {
                is AddItemRequest.AddItemByCatalogItemRequest -> {
                    // Only catalog-item adds honour furtherProcessingRequired; product-id adds
                    // below always reload the cart.
                    awaitNullableResponse(ConnectCartServiceImplAddItemToCartClosure2(addItemValues))?.let {
                        when {
                            furtherProcessingRequired -> {
                                CartResult.FurtherActionsResult()
                            }

                            else -> {
                                getCurrentCart(
                                    CartRequest.GetCartRequest(
                                        addItemValues.siteId,
                                        addItemValues.userId
                                    )
                                )
                            }
                        }
                    } ?: CartResult.ErrorResult(
                        CheckoutFailure.ReturnPayloadError(
                            "Null CartItem returned from api call"
                        )
                    )
                }

                is AddItemRequest.AddItemByProductIdRequest -> {
                    awaitNullableResponse(ConnectCartServiceImplAddItemToCartClosure5(addItemValues))?.let {
                        getCurrentCart(
                            CartRequest.GetCartRequest(
                                addItemValues.siteId,
                                addItemValues.userId
                            )
                        )
                    } ?: CartResult.ErrorResult(
                        CheckoutFailure.ReturnPayloadError(
                            "Null CartItem returned from api call"
                        )
                    )
                }
            }
        } catch (e: Exception) {
            CartResult.ErrorResult(CheckoutFailure.ServerError2(e.message ?: "Unknown Error"))
        }
    }

    /**
     * Unlike the overrides, errors are not caught here, so callers must handle the thrown
     * exception.
     */
    @Throws(VolleyError::class)
    suspend fun deleteCart(deleteCartValues: DeleteCartAction) {
        // Other DeleteCartAction subtypes are ignored without any call.
        if (deleteCartValues is DeleteCartAction.Abandon) {
            awaitResponse(ConnectCartServiceImplDeleteCartClosure2x1(deleteCartValues))
        }
    }

    /**
     * Turns the cart state after checkout into a result: a finalized or freshly created cart reads
     * as empty, meaning the purchase went through and a new cart took its place.
     */
    private fun mapCartState(cartState: CartResult.CartResponse): CartResult {
        val cart = cartState.cart
        return when (cart.state) {
            CartState.Finalized, CartState.Created, CartState.Creating -> CartResult.EmptyCartResult

            CartState.PaymentAuthenticationRequired -> {
                // Takes the first processing failure that carries a redirect URL; if none does,
                // the result holds a null URL.
                val failure = cart.paymentProcessingFailures?.values?.firstOrNull { it.authenticationRedirectUrl != null }
                CartResult.PaymentAuthorizationRequiredResult(
                    failure?.authenticationRedirectUrl
                )
            }

            else -> CartResult.ErrorResult(
                CheckoutFailure.CheckoutError(
                    cart.state
                )
            )
        }
    }

    /**
     * Rebalances payments after a discount is removed, but only when the reloaded cart is no
     * longer fully paid; non-cart results and sufficiently paid carts pass through unchanged.
     */
    private suspend fun applyDiscountRemoval(
        cartResponseType: CartResult,
        removeDiscountValues: DiscountRemoval
    ): CartResult {
        val payload = (cartResponseType as? CartResult.CartResponse)?.cart ?: return cartResponseType
        val removeAction = removeDiscountValues as? DiscountRemoval.RemoveDiscount ?: return cartResponseType
        val availablePayments = removeAction.availablePayments
        if (payload.hasSufficientPayment()) return cartResponseType
        // An existing card or alternate payment on the cart replaces the request's "CreditCard"
        // entry, so the rebalance reuses the method already chosen; this writes into the request's
        // own map.
        payload.payments.firstOrNull { it.paymentMethod.isCreditCard || it.paymentMethod.isAlternatePayment }
            ?.apply {
                availablePayments["CreditCard"] = mutableSetOf(paymentMethod)
            }
        // Every available method across all keys becomes a candidate for the allocator.
        val paymentMethods = availablePayments.values.flatten()
        val paymentTypeInputList = ArrayList<PaymentMethodTypeAction>()

        for (paymentMethod in paymentMethods) {
            paymentTypeInputList.add(PaymentMethodTypeAction.PaymentMethodTypeSelected(paymentMethod))
        }

        // The allocator splits the total across the selected types; its keys are mapped back to
        // plain payment methods, a cast that holds when it keys its result by the actions it was
        // given, all of which are PaymentMethodTypeSelected.
        return ConnectMultiPaymentsInteractor().refreshCart(
            PaymentsRequest.ReplacePaymentsRequest(
                removeAction.siteId,
                removeAction.userId,
                BalancePaymentAllocator().allocate(paymentTypeInputList, payload.totals.total ?: BigDecimal.ZERO).mapKeys {
                    (it.key as PaymentMethodTypeAction.PaymentMethodTypeSelected).paymentMethod
                }
            ),
            apiService = this,
            currentCartResponse = cartResponseType
        )
    }

    /**
     * Keeps payments consistent with the total after a promo: a zero total clears every payment,
     * and a total shared by several payments is split again.
     */
    private suspend fun handlePromoCodeAltered(
        cartResponseType: CartResult,
        siteId: Int,
        userId: String?
    ): CartResult {
        val payload = (cartResponseType as? CartResult.CartResponse)?.cart ?: return cartResponseType
        // compareTo is used because BigDecimal equality depends on scale, so 0.00 would not equal
        // ZERO; a null total yields false.
        val totalIsZero = payload.totals.total?.compareTo(BigDecimal.ZERO) == 0
        val hasExistingPayments = payload.hasPaymentItems()

        if (totalIsZero && hasExistingPayments) {
            // For example, a promo that makes the cart free with two payments attached triggers
            // two removals and then one reload.
            for (paymentItem in payload.payments) {
                removePaymentMethod(
                    PaymentRemovalRequest.RemovePaymentMethodRequest(
                        siteId,
                        userId,
                        paymentItem.id
                    ),
                    true
                )
            }
            return getCurrentCart(CartRequest.GetCartRequest(siteId, userId))
        } else {
            val paymentMethods = payload.payments
            // With one payment or none there is nothing to split, so the cart is returned as
            // loaded.
            if (paymentMethods.size <= 1) return cartResponseType
            val paymentTypeInputList = ArrayList<PaymentMethodTypeAction>()

            for (paymentMethod in paymentMethods) {
                paymentTypeInputList.add(
                    PaymentMethodTypeAction.PaymentMethodTypeSelected(paymentMethod.paymentMethod)
                )
            }

            return ConnectMultiPaymentsInteractor().refreshCart(
                PaymentsRequest.ReplacePaymentsRequest(
                    siteId,
                    userId,
                    BalancePaymentAllocator().allocate(
                        paymentTypeInputList,
                        payload.totals.total ?: BigDecimal.ZERO
                    ).mapKeys {
                        (it.key as PaymentMethodTypeAction.PaymentMethodTypeSelected).paymentMethod
                    }
                ),
                apiService = this,
                currentCartResponse = cartResponseType
            )
        }
    }

    /**
     * Polls the cart every 500 ms after checkout. polls rises on every test of the condition, so a
     * Locked cart is reloaded at most 9 more times, while OrderCreated keeps the loop going with
     * no limit.
     */
    private suspend fun pollStateOfCart(siteId: Int, userId: String?): CartResult {
        val maxPolls = 10
        var cartResult = getCurrentCart(CartRequest.GetCartRequest(siteId, userId))
        // A non-cart result makes the state null, which ends the loop at once.
        var cartResponse = cartResult as? CartResult.CartResponse
        var polls = 0
        // A locked cart is polled a limited number of times; an order still being created is polled until it changes
        while ((++polls < maxPolls && cartResponse?.cart?.state == CartState.Locked) || cartResponse?.cart?.state == CartState.OrderCreated) {
            delay(500)
            cartResult = getCurrentCart(CartRequest.GetCartRequest(siteId, userId))
            cartResponse = cartResult as? CartResult.CartResponse
        }
        // Any cart, even one still Locked, goes through mapCartState; the two fallbacks apply only
        // when the last reload gave no cart, and the limit message only if that happened after the
        // count reached maxPolls.
        return cartResponse?.let { mapCartState(it) }
            ?: if (polls >= maxPolls) {
                CartResult.ErrorResult(
                    CheckoutFailure.ServerError2(
                        "Cart is still locked after $maxPolls polls"
                    )
                )
            } else {
                CartResult.ErrorResult(CheckoutFailure.ServerError2("Cart is in an unknown state"))
            }
    }

    /**
     * Bridges the callback API into a suspend call: the success callback resumes with Unit and the
     * error callback rethrows its error at the caller.
     */
    private suspend fun removeDiscountCall(siteId: Int, userId: String?, discountId: String) {
        suspendCancellableCoroutine<Unit> { continuation ->
            PosApi.updateDiscount(
                siteId,
                userId,
                discountId,
                { continuation.resume(Unit) },
                { continuation.resumeWithException(it) }
            )
        }
    }

    /**
     * Awaits the payment item removal and lets any failure propagate to removePaymentMethod's
     * catch.
     */
    @Throws(VolleyError::class)
    private suspend fun removePaymentItemCall(siteId: Int, userId: String?, paymentItem: String) {
        awaitResponse(ConnectCartServiceImplRemovePaymentItemCallClosure2(siteId, userId, paymentItem))
    }
}
