/*
 * Removes one payment item from a cart via PosApi.removeCartPayment, forwarding the captured site,
 * user and payment item with the listeners unchanged; userId may be null.
 */
package com.weldaza.fma.feature.checkout

import api.PosApi
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage

internal class ConnectCartServiceImplRemovePaymentItemCallClosure2(
    private val siteId: Int,
    private val userId: String?,
    private val paymentItem: String
) : (Response.Listener<HttpResponseMessage>?, Response.ErrorListener) -> Unit {
    override fun invoke(listener: Response.Listener<HttpResponseMessage>?, failure: Response.ErrorListener) {
        PosApi.removeCartPayment(siteId, userId, paymentItem, listener, failure)
    }
}
