/*
 * Stores a new loading flag and posts it, paired with the cart held in the cart reference, to the
 * MediatorLiveData.
 */
package com.weldaza.fma.feature.checkout

import androidx.lifecycle.MediatorLiveData
import app.checkout.state.CartResult
import java.util.concurrent.atomic.AtomicReference

internal class CartRepositoryImplCartAndStatusClosure1x1(
    private val isLoading: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Pair<CartResult?, Boolean>>,
    private val cart: AtomicReference<CartResult?>
) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        isLoading.set(loading)
        // A null flag counts as false, because null == true is false.
        thisApply.postValue(cart.get() to (isLoading.get() == true))
    }
}
