/*
 * Sets an x-api-key header on each request passing through the OkHttp chain. It replaces any
 * existing value, keeps the method and body, and forwards the request.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor to add API-key header to subsequent requests.
 */
internal class ApiKeyInterceptor(private val apiKey: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newUrl = request.newBuilder()
            .header("x-api-key", apiKey)
            .method(request.method, request.body)
            .build()
        return chain.proceed(newUrl)
    }
}
