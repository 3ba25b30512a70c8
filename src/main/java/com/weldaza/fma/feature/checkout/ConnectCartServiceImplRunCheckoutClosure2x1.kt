/*
 * Starts checkout through PosApi.checkout for a deeplink request, building a
 * ConsumerCheckoutRequest from the request's deeplink URI and site id and passing both listeners
 * through.
 */
package com.weldaza.fma.feature.checkout

import api.PosApi
import app.checkout.state.CheckoutRequest
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage
import com.mindbodyonline.android.api.sales.model.pos.ConsumerCheckoutRequest

internal class ConnectCartServiceImplRunCheckoutClosure2x1(
    private val safeValues: CheckoutRequest.DeeplinkCheckoutRequest
) : (Response.Listener<HttpResponseMessage>?, Response.ErrorListener) -> Unit {
    override fun invoke(listener: Response.Listener<HttpResponseMessage>?, failure: Response.ErrorListener) {
        // The site id is sent twice: once as an Int argument and again in string form inside
        // ConsumerCheckoutRequest, so 42 also appears as "42".
        PosApi.checkout(
            safeValues.siteId,
            safeValues.userId,
            ConsumerCheckoutRequest(
                null,
                true,
                safeValues.deeplinkUri,
                safeValues.siteId.toString()
            ),
            listener,
            failure
        )
    }
}
