// Stand-in for Stripe's PaymentConfiguration (com.stripe.android), not served by Maven Central: the publishable key
// the app's Stripe calls are made with.
package com.stripe.android

import android.content.Context

class PaymentConfiguration private constructor(val publishableKey: String) {
    companion object {
        private var instance: PaymentConfiguration? = null

        /** Sets the publishable key of the Stripe account the payments go to. */
        @JvmStatic
        fun init(context: Context, publishableKey: String) {
            // Unlike Stripe, the key is kept in memory only.
            instance = PaymentConfiguration(publishableKey)
        }

        @JvmStatic
        fun getInstance(context: Context): PaymentConfiguration =
            instance ?: throw IllegalStateException("PaymentConfiguration was not initialized")
    }
}
