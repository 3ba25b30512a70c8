/*
 * Turns failed network calls into app exceptions. A Volley error becomes NoNetworkException or
 * HttpException, and a Retrofit error body becomes HttpException.
 */
package app.mapper2

import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import okhttp3.ResponseBody

/**
 * The defaults describe the error reported when Volley gives no network response at all. With the
 * defaults, a missing response yields status 403 with a text/plain body.
 */
fun VolleyError.toException(
    defaultErrorStatusCode: Int = 403,
    defaultContentType: String = "text/plain",
    defaultErrorBody: String = "No token supplied"
): Exception {
    if (this is NoConnectionError) {
        return NoNetworkException()
    }

    val response = this.networkResponse
    var responseCode = defaultErrorStatusCode
    var contentType = defaultContentType
    var body = defaultErrorBody

    if (response != null) {
        responseCode = response.statusCode
        // If we get at least a response
        response.headers?.get("Content-Type")?.let {
            contentType = it
        }

        if (response.data != null) {
            // The raw bytes are decoded as UTF-8. The error message is used only when there are no
            // bytes.
            body = String(response.data)
        } else if (message != null) {
            body = message!!
        }
    }

    return HttpException(responseCode, contentType, body)
}

fun ResponseBody?.bodyToHttpException(httpCode: Int): HttpException {
    val contentType = this?.contentType()?.toString() ?: ""
    // string() reads the whole body, so the body can be consumed only once. A null body gives an
    // empty content type and empty text.
    val responseString = this?.string() ?: ""
    return HttpException(httpCode, contentType, responseString)
}
