/*
 * Tests the graph's AppLinksService against a local HttpServer. The server records each request
 * URI and answers with one fixed JSON body. The test checks both the path and query the service
 * builds and how the body maps onto the result's fields.
 */
package com.weldaza.fma.core.data.remote.service

import androidx.preference.PreferenceManager
import com.sun.net.httpserver.HttpServer
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

/** The WAP service as the app's Koin graph builds it, against a local server. */
@RunWith(RobolectricTestRunner::class)
class AppLinksServiceTest {

    private val requests = mutableListOf<String>()
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which the base URL then reads from
        // `server.address.port`.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The "/" context matches every path, so any request the service makes is recorded and
        // gets the same 200 JSON answer.
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.toString()
            val body = """{"enabled":true,"version_state":"current","settings":{"video_tab":"all","enable_metrics":true}}"""
                .toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // Written before the service is resolved from the graph in the test.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putString(ENVIRONMENT_BASE_URL, "http://127.0.0.1:${server.address.port}").commit()
    }

    @After
    fun tearDown() {
        server.stop(0)
        stopKoin()
    }

    @Test
    fun checkUserIsReadFromTheGateway() = runBlocking {
        val service = GlobalContext.get().get<AppLinksService>()

        val checkUser = service.checkUser(userId = 12, appVersion = "v1.2", appVersionCode = 34L)

        // Exactly one request: the user id is in the path, and both version values go in the
        // query.
        assertEquals(listOf("/gateway/wap/v1/owners/12/check-user?appVersion=v1.2&appVersionCode=34"), requests)
        assertEquals(true, checkUser.enabled)
        // The snake_case keys `video_tab` and `enable_metrics` in the body map to `videoTab` and
        // `enableMetrics`.
        assertEquals("all", checkUser.settings?.videoTab)
        assertEquals(true, checkUser.settings?.enableMetrics)
    }
}
