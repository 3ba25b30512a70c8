// Stand-in for Stripe's GooglePayLauncher (com.stripe.android.googlepaylauncher), not served by Maven Central: the
// Google Pay sheet can't reach Google's or Stripe's servers here, so presenting it ends unpaid (a failed result).
package com.stripe.android.googlepaylauncher

import androidx.activity.ComponentActivity

class GooglePayLauncher(
    private val activity: ComponentActivity,
    private val config: Config,
    private val readyCallback: ReadyCallback,
    private val resultCallback: ResultCallback,
) {
    init {
        // Google Pay can't be reached, so it is never ready on this device
        activity.runOnUiThread { readyCallback.onReady(false) }
    }

    /** Presents Google Pay for the payment intent [clientSecret]; it ends [Result.Failed]. */
    fun presentForPaymentIntent(clientSecret: String) {
        activity.runOnUiThread {
            resultCallback.onResult(Result.Failed(IllegalStateException("Google Pay can't be reached to pay $clientSecret")))
        }
    }

    /** The merchant's Google Pay settings. */
    class Config(
        val environment: GooglePayEnvironment,
        val merchantCountryCode: String,
        val merchantName: String,
    )

    /** How a Google Pay payment ended. */
    sealed class Result {
        object Completed : Result()
        object Canceled : Result()
        class Failed(val error: Throwable) : Result()
    }

    fun interface ReadyCallback {
        fun onReady(isReady: Boolean)
    }

    fun interface ResultCallback {
        fun onResult(result: Result)
    }
}

/** Google Pay's test or production environment. */
enum class GooglePayEnvironment { Production, Test }
