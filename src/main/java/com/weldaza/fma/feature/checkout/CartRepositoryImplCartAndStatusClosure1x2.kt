/*
 * Stores a new cart result and posts it to the MediatorLiveData, paired with the current loading
 * flag.
 */
package com.weldaza.fma.feature.checkout

import androidx.lifecycle.MediatorLiveData
import app.checkout.state.CartResult
import java.util.concurrent.atomic.AtomicReference

internal class CartRepositoryImplCartAndStatusClosure1x2(
    private val cart: AtomicReference<CartResult?>,
    private val thisApply: MediatorLiveData<Pair<CartResult?, Boolean>>,
    private val isLoading: AtomicReference<Boolean?>
) : (CartResult?) -> Unit {
    override fun invoke(result: CartResult?) {
        cart.set(result)
        // Posts result directly, and a null or unset loading flag is sent as false.
        thisApply.postValue(result to (isLoading.get() == true))
    }
}
