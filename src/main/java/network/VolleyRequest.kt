package network

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import lorrenor.api.util.ApiHeaders
import org.koin.java.KoinJavaComponent
import services.ApiClient

/**
 * A reachability check on the app's request queue: a GET of the environment's Connect API. Any HTTP answer (whatever
 * its status) means the backend is reachable and goes to [listener]; no answer (no connection, timeout) goes to
 * [errorListener]. The answer is never taken from the cache.
 */
class VolleyRequest(
    private val errorListener: Response.ErrorListener,
    private val listener: Response.Listener<String>,
) {
    fun execute() {
        // Any error carrying a network response, such as a 404 or 500, goes to listener with an
        // empty body, since an answer means the backend is reachable.
        val request = StringRequest(
            Request.Method.GET,
            ApiHeaders.getEndpoint().connect,
            listener,
            { error -> if (error.networkResponse != null) listener.onResponse("") else errorListener.onErrorResponse(error) },
        ).apply { setShouldCache(false) }
        // Each execute adds a new request to the queue that ApiClient gives, so the check can run
        // again.
        KoinJavaComponent.get<ApiClient>(ApiClient::class.java).getRequestQueue().add(request)
    }
}
