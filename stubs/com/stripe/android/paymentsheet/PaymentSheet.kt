// Stand-in for Stripe's PaymentSheet (com.stripe.android.paymentsheet), not served by Maven Central: only the types
// named; no payment is taken.
package com.stripe.android.paymentsheet

class PaymentSheet {
    /** How a payment sheet is set up. */
    class Configuration
}
