// Stand-in for the app's add-a-card screen (billing, not in the first commit): it takes no card, so the member stays
// without one and the screen ends cancelled.
package com.weldaza.fma.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class AddPaymentCardActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        /** Opens the screen for the studio's [paymentConfiguration] (none: the selected location's); [fromBooking] tells why. */
        @JvmStatic
        fun createIntent(context: Context, paymentConfiguration: Any?, fromBooking: Boolean): Intent =
            Intent(context, AddPaymentCardActivity::class.java).putExtra("fromBooking", fromBooking)
    }
}
