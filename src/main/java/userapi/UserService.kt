package userapi

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.domain.UserSite
import com.weldaza.fma.core.data.remote.EnvironmentManager
import lorrenor.api.util.ApiHeaders
import requests.VolleyJsonRequest
import services.ApiClient

/** The Connect API's user calls over Volley: the studios the signed-in user belongs to, and linking a user to a studio's subscriber. */
class UserService(
    private val apiClient: ApiClient,
    private val environmentManager: EnvironmentManager,
) {
    /**
     * The studios of the signed-in user, requested with the user headers.
     */
    fun getUserSites(listener: Response.Listener<Array<UserSite>>, errorListener: Response.ErrorListener) {
        // The endpoint is joined to the path without a separator, so it must end in "/". Like
        // every call here, this is queued asynchronously and the answer arrives through the
        // listeners.
        apiClient.getRequestQueue().add(
            VolleyJsonRequest(
                Request.Method.GET,
                environmentManager.endpoint.connect + "rest/user/sites",
                Array<UserSite>::class.java,
                ApiHeaders.userHeaders(),
                emptyMap(),
                listener,
                errorListener,
            )
        )
    }

    /**
     * This call sends only the base headers, not the user headers the other calls use.
     */
    fun linkUserToSubscriber(
        userId: Long,
        subscriberId: Long,
        listener: Response.Listener<Any>,
        errorListener: Response.ErrorListener,
    ) {
        // Both ids go into the path, e.g. user 12 and subscriber 34 give
        // "rest/user/12/subscriber/34".
        apiClient.getRequestQueue().add(
            VolleyJsonRequest(
                Request.Method.POST,
                environmentManager.endpoint.connect + "rest/user/$userId/subscriber/$subscriberId",
                Any::class.java,
                ApiHeaders.getBaseHeaders(),
                emptyMap(),
                listener,
                errorListener,
            )
        )
    }

    /** The cards the user keeps on file. */
    fun getBillingInfo(listener: Response.Listener<Array<BillingInfoItem>>, errorListener: Response.ErrorListener) {
        // Parsed as an array, so there is one item per card on file.
        apiClient.getRequestQueue().add(
            VolleyJsonRequest(
                Request.Method.GET,
                environmentManager.endpoint.connect + "rest/user/billinginfo",
                Array<BillingInfoItem>::class.java,
                ApiHeaders.userHeaders(),
                emptyMap(),
                listener,
                errorListener,
            )
        )
    }

    /** Removes the card on file [id]. */
    fun deletePaymentMethod(id: Long, listener: Response.Listener<Any>, errorListener: Response.ErrorListener) {
        // The card id goes into the path, e.g. 7 gives "rest/user/billinginfo/7".
        apiClient.getRequestQueue().add(
            VolleyJsonRequest(
                Request.Method.DELETE,
                environmentManager.endpoint.connect + "rest/user/billinginfo/$id",
                Any::class.java,
                ApiHeaders.userHeaders(),
                emptyMap(),
                listener,
                errorListener,
            )
        )
    }

    /**
     * Keeps a new card on file for the user at [siteId] (the card's number, expiry month and year, holder); with a
     * [clientId] the card is kept on that studio client's profile too. Answers the studio's payment method for it.
     */
    fun addBillingInfo(
        siteId: Long,
        card: Map<String, String>,
        clientId: String?,
        listener: Response.Listener<PaymentMethod>,
        errorListener: Response.ErrorListener,
    ) {
        // Request parameters are the card fields plus siteId, and clientId only when given.
        // Map.plus lets these replace card entries with the same key.
        apiClient.getRequestQueue().add(
            VolleyJsonRequest(
                Request.Method.POST,
                environmentManager.endpoint.connect + "rest/user/billinginfo",
                PaymentMethod::class.java,
                ApiHeaders.userHeaders(),
                card + listOfNotNull("siteId" to siteId.toString(), clientId?.let { "clientId" to it }),
                listener,
                errorListener,
            )
        )
    }
}
