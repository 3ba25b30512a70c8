/*
 * Sets the User-Agent header on each request passing through the OkHttp chain, replacing any
 * existing one, then forwards the request.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor to add user-agent header to subsequent requests
 */
internal class UserAgentInterceptor(private val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newUrl = request.newBuilder()
            .header("User-Agent", userAgent)
            .method(request.method, request.body)
            .build()
        return chain.proceed(newUrl)
    }
}
