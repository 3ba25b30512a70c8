package app.network

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Turns a successful 204 or 205 response into a 200 response when its body has a known length;
 * otherwise gives it an empty body.
 */
@Suppress("unused")
internal object EmptyBodyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        // Only successful 204 and 205 responses are rewritten. Every other response is returned as
        // is.
        return if (originalResponse.isSuccessful && (originalResponse.code == 204 || originalResponse.code == 205)) {
            // A missing body is treated like an unknown length (-1).
            val contentLength = originalResponse.body?.contentLength() ?: -1L
            if (contentLength < 0) {
                // An unknown length keeps the status code and substitutes an empty text/plain
                // body.
                originalResponse.newBuilder()
                    .body("".toResponseBody("text/plain".toMediaType()))
                    .build()
            } else {
                // A known length keeps the original body and only changes the code to 200.
                originalResponse.newBuilder()
                    .code(200)
                    .build()
            }
        } else {
            originalResponse
        }
    }
}
