package api

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import lorrenor.api.util.ApiHeaders
import org.koin.java.KoinJavaComponent
import requests.VolleyJsonRequest

/** The POS API's cart calls over Volley, for a user's cart at a site. */
object PosApi {

    private fun cartUrl(siteId: Int, userId: String?) =
        "${ApiHeaders.getEndpoint().connect}rest/pos/sites/$siteId/users/$userId/cart"

    private fun <T> send(
        siteId: Int,
        method: Int,
        url: String,
        responseClass: Class<T>,
        params: Map<String, String>,
        listener: Response.Listener<T>,
        errorListener: Response.ErrorListener,
    ) {
        KoinJavaComponent.get<services.ApiClient>(services.ApiClient::class.java).getRequestQueue().add(
            VolleyJsonRequest(method, url, responseClass, ApiHeaders.siteHeaders(siteId.toString()), params, listener, errorListener)
        )
    }

    /** Pays the user's cart at [siteId] with [paymentMethod]; answers the cart payment made. */
    @JvmStatic
    fun addCartPayment(
        siteId: Int,
        userId: String?,
        paymentMethod: PaymentMethod,
        listener: Response.Listener<CartPaymentItem>,
        errorListener: Response.ErrorListener,
    ) {
        val params = buildMap {
            put("type", paymentMethod.type)
            put("token", paymentMethod.token)
            paymentMethod.externalId?.let { put("externalId", it) }
        }
        send(siteId, Request.Method.POST, cartUrl(siteId, userId) + "/payments", CartPaymentItem::class.java, params, listener, errorListener)
    }

    /** Removes the payment [paymentId] from the user's cart at [siteId]. */
    @JvmStatic
    fun removeCartPayment(
        siteId: Int,
        userId: String?,
        paymentId: String,
        listener: Response.Listener<HttpResponseMessage>,
        errorListener: Response.ErrorListener,
    ) {
        send(siteId, Request.Method.DELETE, cartUrl(siteId, userId) + "/payments/$paymentId", HttpResponseMessage::class.java, emptyMap(), listener, errorListener)
    }
}
