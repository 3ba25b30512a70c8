/*
 * Holds the current cart and a loading flag as LiveData and runs each cart action as a coroutine
 * on the IO dispatcher. Every action posts loading true, calls the cart service (or the refresher,
 * for payment updates), then hands the resulting CartResult to postCart, which posts the cart and
 * clears loading. Observers read both values through cartState, a mediator fed by both sources.
 * Setting a payment method on a loaded cart first removes each existing payment and only then adds
 * the new one.
 */
package com.weldaza.fma.feature.checkout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.checkout.state.CartInitialization
import app.checkout.state.CartResult
import app.checkout.state.CheckoutRequest
import app.checkout.state.DiscountRemoval
import app.checkout.state.PaymentMethodRequest
import app.checkout.state.PaymentRemovalRequest
import app.checkout.state.PaymentsRequest
import app.checkout.state.PromoCodeRequest
import com.weldaza.fma.feature.checkout.interfaces.CartActions
import com.weldaza.fma.feature.checkout.interfaces.CartRefresher
import com.weldaza.fma.feature.checkout.interfaces.CartService
import com.weldaza.fma.feature.checkout.interfaces.ConnectMultiPaymentsInteractor
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class CartRepositoryImpl(initialApiService: CartService) : CartActions {

    /**
     * The backing service for every action; serviceType is derived from its runtime class.
     */
    private var apiService: CartService = initialApiService
    /**
     * Used only by updatePaymentMethods, which hands it the service and the current cart.
     */
    private var interactor: CartRefresher = ConnectMultiPaymentsInteractor()

    /**
     * Set true at the start of every action and false by postCart, on success or on an error
     * result.
     */
    private val isLoading = MutableLiveData<Boolean>()
    private val cartResponse = MutableLiveData<CartResult>()
    private val cartAndStatus: LiveData<Pair<CartResult?, Boolean>>

    /**
     * Actions run off the main thread, so every update uses postValue, which delivers later on the
     * main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    init {
        // Both callbacks share localCart and loading, so each one can pair its new value with the
        // latest value from the other source.
        val medi = MediatorLiveData<Pair<CartResult?, Boolean>>()
        val localCart = AtomicReference<CartResult?>()
        val loading = AtomicReference<Boolean?>(false)
        val onLoadingChanged: (Boolean) -> Unit = CartRepositoryImplCartAndStatusClosure1x1(loading, medi, localCart)
        medi.addSource(isLoading, onLoadingChanged)
        val onCartChanged: (CartResult) -> Unit = CartRepositoryImplCartAndStatusClosure1x2(localCart, medi, loading)
        medi.addSource(cartResponse, onCartChanged)
        cartAndStatus = medi
    }

    /**
     * Single exit for every action, so the cart and the loading flag are always posted together.
     */
    private fun postCart(cart: CartResult) {
        cartResponse.postValue(cart)
        isLoading.postValue(false)
    }

    /**
     * CONNECT only when the service is a ConnectCartServiceImpl instance; any other service gives
     * UNKNOWN.
     */
    override val serviceType: CartServiceType
        get() = if (apiService is ConnectCartServiceImpl) {
            CartServiceType.CONNECT
        } else {
            CartServiceType.UNKNOWN
        }

    override val cartState: LiveData<Pair<CartResult?, Boolean>>
        get() = cartAndStatus

    /** A cart was loaded (its payments are replaced rather than added to). */
    private fun hasExistingCart(): Boolean = cartResponse.value is CartResult.CartResponse

    override fun updatePaymentMethods(values: PaymentsRequest) {
        scope.launch {
            isLoading.postValue(true)
            // The cast throws if no cart has been posted yet, so an earlier load must come first.
            val cart = cartResponse.value as CartResult
            val next = interactor.refreshCart(values, apiService, cart)
            postCart(next)
        }
    }

    override fun addPayment(addPaymentValues: PaymentMethodRequest) {
        scope.launch {
            isLoading.postValue(true)
            val newCart = apiService.addPaymentMethod(addPaymentValues)
            postCart(newCart)
        }
    }

    override fun addPaymentMethod(addPaymentValues: PaymentMethodRequest) {
        scope.launch {
            isLoading.postValue(true)
            // No loaded cart (none yet, or an error result): a plain add.
            if (!hasExistingCart()) {

                val newCart = apiService.addPaymentMethod(addPaymentValues)
                postCart(newCart)
            } else {
                // Remove every payment already on the cart, stopping at the first error
                cartResponse.value?.let { (it as? CartResult.CartResponse)?.cart?.payments }
                    ?.forEach {
                        // Runs once per existing payment, so this branch requires a
                        // SetPaymentMethodRequest whenever the cart holds a payment.
                        val set = addPaymentValues as PaymentMethodRequest.SetPaymentMethodRequest
                        val removeRequest = PaymentRemovalRequest.RemovePaymentMethodRequest(
                            siteId = set.siteId,
                            userId = set.userId,
                            paymentItemId = it.id
                        )
                        val removeResult = apiService.removePaymentMethod(removeRequest, true)
                        // Example: with payments A and B, a failed removal of A posts that error,
                        // skips B and never calls add.
                        if (removeResult is CartResult.ErrorResult) {
                            postCart(removeResult)
                            // Leaves the whole coroutine, not just this iteration; postCart has
                            // already cleared loading.
                            return@launch
                        }
                    }

                // Reached only after every removal returned a non-error result.
                val newCart = apiService.addPaymentMethod(addPaymentValues, false)
                postCart(newCart)
            }
        }
    }

    override fun removeDiscount(removeDiscountValues: DiscountRemoval) {
        scope.launch {
            isLoading.postValue(true)
            val newCart = apiService.removeDiscount(removeDiscountValues)
            postCart(newCart)
        }
    }

    override fun checkout(checkoutValues: CheckoutRequest) {
        scope.launch {
            isLoading.postValue(true)
            val newCart = apiService.checkout(checkoutValues)
            postCart(newCart)
        }
    }

    override fun addPromo(addPromoValues: PromoCodeRequest) {
        scope.launch {
            isLoading.postValue(true)
            val newCart = apiService.addPromo(addPromoValues)
            postCart(newCart)
        }
    }

    override fun initializeCart(initializeCartValues: CartInitialization) {
        scope.launch {
            isLoading.postValue(true)
            val newCart = apiService.initializeCart(initializeCartValues)
            postCart(newCart)
        }
    }
}
