package com.weldaza.fma.feature.checkout.thirdparty.stripe

import com.weldaza.fma.feature.checkout.thirdparty.ThirdPartyPresenter
import com.stripe.android.paymentsheet.PaymentSheet

/** Presents a checkout's payment on Stripe's payment sheet. */
interface PaymentSheetPresenter : ThirdPartyPresenter {
    fun presentPaymentSheet(paymentSheet: PaymentSheet)

    /**
     * Another name for presentPaymentSheet; implementers need only that one.
     */
    fun present(paymentSheet: PaymentSheet) = presentPaymentSheet(paymentSheet)
}
