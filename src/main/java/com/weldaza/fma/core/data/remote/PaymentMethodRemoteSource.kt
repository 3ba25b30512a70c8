package com.weldaza.fma.core.data.remote

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

/** The user's payment methods and account balance as the remote services give them. */
interface PaymentMethodRemoteSource {
    suspend fun getAccountBalance(): BigDecimal

    suspend fun deletePaymentMethod(id: Long): Boolean

    /**
     * Listed per site, unlike the balance and deletion, which take no site.
     */
    suspend fun getPaymentMethods(siteId: Int): List<PaymentMethod>
}
