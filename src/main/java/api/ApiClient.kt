/*
 * Wraps the shared Volley queue: enqueue builds a JSON request with no body params and adds it to
 * that queue. The answer or failure goes to the caller's listeners.
 */
package api

import com.android.volley.RequestQueue
import com.android.volley.Response
import org.koin.java.KoinJavaComponent
import requests.VolleyJsonRequest

/** Sends the app's Volley calls that read a JSON answer, on the app's request queue ([services.ApiClient]'s). */
class ApiClient private constructor(private val queue: RequestQueue) {

    fun <T> enqueue(
        method: Int,
        url: String,
        responseClass: Class<T>,
        headers: Map<String, String>,
        listener: Response.Listener<T>,
        errorListener: Response.ErrorListener,
    ) {
        queue.add(VolleyJsonRequest(method, url, responseClass, headers, emptyMap(), listener, errorListener))
    }

    companion object {
        /**
         * Each call builds a new wrapper around the queue that Koin resolves, so Koin must be
         * ready when this runs.
         */
        @JvmStatic
        fun getInstance(): ApiClient =
            ApiClient(KoinJavaComponent.get<services.ApiClient>(services.ApiClient::class.java).getRequestQueue())
    }
}
