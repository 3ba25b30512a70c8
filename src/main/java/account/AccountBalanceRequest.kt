/*
 * Fetches the account balance in one GET with the user headers, parses the answer as a BigDecimal
 * for the listener, or passes the failure to the error listener.
 */
package account

import com.android.volley.Request
import com.android.volley.Response
import lorrenor.api.util.ApiHeaders
import org.koin.java.KoinJavaComponent
import requests.VolleyJsonRequest
import services.ApiClient
import java.math.BigDecimal

/** Asks the Connect API for the balance of the signed-in user's account. */
class AccountBalanceRequest(
    private val errorListener: Response.ErrorListener,
    private val listener: Response.Listener<BigDecimal>,
) {
    /**
     * Each call queues a new request, so two calls send the request twice.
     */
    fun execute() {
        // The queue is looked up through Koin at call time, so ApiClient must be registered first.
        KoinJavaComponent.get<ApiClient>(ApiClient::class.java).getRequestQueue().add(
            VolleyJsonRequest(
                Request.Method.GET,
                ApiHeaders.getEndpoint().connect + "rest/user/account/balance",
                BigDecimal::class.java,
                ApiHeaders.userHeaders(),
                emptyMap(),
                listener,
                errorListener,
            )
        )
    }
}
