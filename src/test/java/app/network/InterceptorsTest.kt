/*
 * Runs interceptors through a real OkHttp client against a fake server interceptor, so each test
 * sees the request as changed on the way out and the response as changed on the way back.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

class InterceptorsTest {

    /** Answers every request with [code] and an empty body, without a network; keeps the request it saw. */
    private class Server(private val code: Int) : Interceptor {
        /**
         * Holds the last request that reached the server, after every earlier interceptor has run
         * on it.
         */
        var seen: Request? = null
        override fun intercept(chain: Interceptor.Chain): Response {
            seen = chain.request()
            // chain.proceed is never called, so no connection is opened, and this response is what
            // the earlier interceptors get back.
            return Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("")
                .body("".toResponseBody(null))
                .build()
        }
    }

    private fun call(vararg interceptors: Interceptor): Response {
        // Interceptors run in the order they are added, so the server must come last in the
        // argument list.
        val client = OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()
        return client.newCall(Request.Builder().url("https://api.example/v1/x").build()).execute()
    }

    @Test
    fun apiKeyInterceptorAddsTheKeyHeader() {
        val server = Server(200)
        call(ApiKeyInterceptor("secret"), server)
        assertEquals("secret", server.seen?.header("x-api-key"))
    }

    @Test
    fun emptyBodyInterceptorTurnsA204WithAKnownLengthInto200() {
        // A 404 passes through unchanged; only the 204 is rewritten.
        assertEquals(200, call(EmptyBodyInterceptor, Server(204)).code)
        assertEquals(404, call(EmptyBodyInterceptor, Server(404)).code)
    }
}
