package com.weldaza.fma.feature.checkout.thirdparty

import api.PosApi
import com.mindbodyonline.android.api.sales.model.pos.cart.StripeUIPayment
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** The buyer's e-mail addresses that a third party's payment UI fills in: the selected user's, else the account holder's. */
class PaymentIdentity(
    val selectedUserEmail: String?,
    val primaryUserEmail: String?,
)

/** A third-party payment of the user's cart at a site with one payment type, for a contract or not. */
class StripeUiPaymentConfig(
    val siteId: Int,
    val userId: String?,
    val paymentType: String,
    val identity: PaymentIdentity,
    val isForContract: Boolean,
)

/** Asks the POS API for the Stripe payment of the cart that [config] names (its client secret and publishable key). */
suspend fun getStripeUiPayment(config: StripeUiPaymentConfig): Result<StripeUIPayment> = suspendCoroutine { continuation ->
    PosApi.getStripeUiPayment(config.siteId, config.userId, config.paymentType,
        { continuation.resume(Result.success(it)) },
        { continuation.resume(Result.failure(it)) })
}
