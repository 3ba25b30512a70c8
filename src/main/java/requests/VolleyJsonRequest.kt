/*
 * Sends a form request on a Volley queue and parses the JSON answer with Gson into responseClass.
 * Volley reads getHeaders and getParams when sending, calls parseNetworkResponse on its worker,
 * then calls deliverResponse with the parsed value. cancel comes from Request itself.
 */
package requests

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.nio.charset.Charset

/** A Volley request that sends [params] as a form with [headers] and reads the JSON answer as [responseClass]. */
class VolleyJsonRequest<T>(
    method: Int,
    url: String,
    private val responseClass: Class<T>,
    private val headers: Map<String, String>,
    private val params: Map<String, String>,
    private val listener: Response.Listener<T>,
    errorListener: Response.ErrorListener,
) : Request<T>(method, url, errorListener), CancellableRequest<T> {

    override fun getHeaders(): Map<String, String> = headers

    override fun getParams(): Map<String, String> = params

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> =
        try {
            // The body is decoded in the charset named by the Content-Type header, or in UTF-8
            // when none is named.
            val json = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")))
            Response.success(Gson().fromJson(json, responseClass), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: JsonParseException) {
            // Malformed JSON becomes a ParseError, which Volley hands to the error listener.
            Response.error(ParseError(e))
        }

    override fun deliverResponse(response: T) {
        listener.onResponse(response)
    }
}
