package com.weldaza.fma.util

import com.android.volley.Response
import com.android.volley.VolleyError
import requests.CancellableRequest

/**
 * Gathers the cart requests sent together (the items of one purchase): when every one has answered, the cart has
 * changed; the first that fails reports the failure and the others are cancelled.
 */
class CartRequestBuilder(private val callback: CartRequestCallback) {

    /** What a screen does as its cart is changed. */
    interface CartRequestCallback {
        fun reloadCart()
        fun onCartChanged()
        fun onCheckoutCancelled()
        fun onRequestFailed(error: VolleyError)
    }

    private val requests = mutableListOf<CancellableRequest<*>>()
    private var pending = 0
    private var failed = false

    /**
     * Add every request before any can answer: a count that reaches zero between adds reports
     * onCartChanged early.
     */
    fun add(request: CancellableRequest<*>) {
        requests.add(request)
        pending++
    }

    fun getListener(): Response.Listener<Any> = Response.Listener {
        // Ignored once a request has failed; otherwise the answer that brings pending to zero
        // reports the change.
        if (!failed && --pending == 0) callback.onCartChanged()
    }

    fun getErrorListener(): Response.ErrorListener = Response.ErrorListener { error ->
        if (!failed) {
            // Set first, so later failures or answers from the cancelled requests report nothing.
            failed = true
            requests.forEach { it.cancel() }
            callback.onRequestFailed(error)
        }
    }
}
