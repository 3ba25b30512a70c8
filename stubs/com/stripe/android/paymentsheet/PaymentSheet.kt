// Stand-in for Stripe's PaymentSheet (com.stripe.android.paymentsheet), not served by Maven Central: the sheet can't
// reach Stripe's servers here, so presenting it ends unpaid (a failed result); no payment is taken. PAYMENT IS BILLING:
// only a test's own call to acceptPayments() lets a presented sheet complete.
package com.stripe.android.paymentsheet

import androidx.activity.ComponentActivity

/**
 * Unlike Stripe's sheet, which must be built before its activity starts, this registers for no
 * activity result.
 */
class PaymentSheet(
    private val activity: ComponentActivity,
    private val callback: PaymentSheetResultCallback,
) {
    /**
     * Presents the sheet for the payment intent [paymentIntentClientSecret]; it ends [PaymentSheetResult.Failed], or
     * [PaymentSheetResult.Completed] once a test accepts payments.
     */
    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration?) {
        activity.runOnUiThread {
            callback.onPaymentSheetResult(
                if (paymentsAccepted) PaymentSheetResult.Completed
                else PaymentSheetResult.Failed(IllegalStateException("Stripe can't be reached to pay $paymentIntentClientSecret"))
            )
        }
    }

    companion object {
        @Volatile
        private var paymentsAccepted = false

        /** Lets presented sheets complete from now on, or with false fail again (tests only: by default each fails). */
        fun acceptPayments(accept: Boolean = true) {
            paymentsAccepted = accept
        }
    }

    /** How a payment sheet is set up. */
    class Configuration(
        val merchantDisplayName: String = "",
        val appearance: Appearance = Appearance(),
        val defaultBillingDetails: BillingDetails? = null,
        val billingDetailsCollectionConfiguration: BillingDetailsCollectionConfiguration = BillingDetailsCollectionConfiguration(),
        val allowsDelayedPaymentMethods: Boolean = false,
    )

    /** The sheet's look: its colours in light mode. */
    class Appearance(val colorsLight: Colors? = null) {
        class Builder {
            private var colorsLight: Colors? = null

            fun colorsLight(colors: Colors): Builder = apply { colorsLight = colors }

            fun build(): Appearance = Appearance(colorsLight)
        }
    }

    /** The sheet's colours (ARGB). */
    class Colors(
        val primary: Int,
        val surface: Int,
        val component: Int,
        val componentBorder: Int,
        val componentDivider: Int,
        val onComponent: Int,
        val subtitle: Int,
        val placeholderText: Int,
        val onSurface: Int,
        val appBarIcon: Int,
        val error: Int,
    )

    /** The buyer's details the sheet is filled in with. */
    class BillingDetails(
        val address: Address? = null,
        val email: String? = null,
        val name: String? = null,
        val phone: String? = null,
    )

    /**
     * Stripe's address also has city, line1, line2 and state; here only country and postal code.
     */
    class Address(val country: String? = null, val postalCode: String? = null)

    /** Which billing details the sheet asks for. */
    class BillingDetailsCollectionConfiguration(
        val email: CollectionMode = CollectionMode.Automatic,
        val attachDefaultsToPaymentMethod: Boolean = false,
    ) {
        enum class CollectionMode { Automatic, Never, Always }
    }
}

/** Hears how a payment sheet ended. */
fun interface PaymentSheetResultCallback {
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult)
}
