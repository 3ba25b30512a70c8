/*
 * Abandons a cart through PosApi.abandonCart, passing the Volley listener and error listener
 * straight through without adapting them.
 */
package com.weldaza.fma.feature.checkout

import api.PosApi
import app.checkout.state.DeleteCartAction
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage

internal class ConnectCartServiceImplDeleteCartClosure2x1(
    private val deleteCartValues: DeleteCartAction
) : (Response.Listener<HttpResponseMessage>?, Response.ErrorListener) -> Unit {
    override fun invoke(
        listener: Response.Listener<HttpResponseMessage>?,
        failure: Response.ErrorListener
    ) {
        // Only DeleteCartAction.Abandon is accepted; any other subtype makes this cast throw
        // ClassCastException.
        val values =
            deleteCartValues as DeleteCartAction.Abandon


        // userId comes after both listeners in this call.
        PosApi.abandonCart(
            values.siteId,
            values.reason,
            listener,
            failure,
            values.userId
        )
    }
}
