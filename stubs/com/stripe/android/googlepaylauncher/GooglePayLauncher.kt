// Stand-in for Stripe's GooglePayLauncher (com.stripe.android.googlepaylauncher), not served by Maven Central: Google Pay
// is offered (ready), but its sheet can't reach Google's or Stripe's servers here, so presenting it ends unpaid (a
// failed result). PAYMENT IS BILLING: only a test's own call to acceptPayments() lets a presented payment complete.
package com.stripe.android.googlepaylauncher

import androidx.activity.ComponentActivity

class GooglePayLauncher(
    private val activity: ComponentActivity,
    private val config: Config,
    private val readyCallback: ReadyCallback,
    private val resultCallback: ResultCallback,
) {
    init {
        // Always ready here; Stripe's launcher first asks Google Pay whether the device can pay.
        activity.runOnUiThread { readyCallback.onReady(true) }
    }

    /**
     * Presents Google Pay for the payment intent [clientSecret]; it ends [Result.Failed], or [Result.Completed] once a
     * test accepts payments.
     */
    fun presentForPaymentIntent(clientSecret: String) {
        activity.runOnUiThread {
            resultCallback.onResult(
                if (paymentsAccepted) Result.Completed
                else Result.Failed(IllegalStateException("Google Pay can't be reached to pay $clientSecret"))
            )
        }
    }

    companion object {
        @Volatile
        private var paymentsAccepted = false

        /** Lets presented payments complete from now on, or with false fail again (tests only: by default each fails). */
        fun acceptPayments(accept: Boolean = true) {
            paymentsAccepted = accept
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
