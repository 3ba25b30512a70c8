/*
 * Tests the client lookup of the ClientFetcher taken from the global Koin graph, with the
 * backend's base URL written into default preferences before each test. Each test calls fetch.
 * fetch runs the request on the IO dispatcher and pumps Robolectric's main looper until the
 * request is done. The test then checks a returned record, a null result, or a ServerException
 * that carries the backend's text. tearDown stops the backend and the Koin context after every
 * test.
 */
package com.weldaza.fma.core.data.remote.service

import android.os.Looper
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.weldaza.fma.core.data.remote.ClientFetcher
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.model.Client
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import requestparams.CheckoutContent

/** The signed-in user's client record, read through the app's Koin graph from the stand-in studio backend (GetClients). */
@RunWith(RobolectricTestRunner::class)
class ClientsServiceImplTest {
    /**
     * Built with the test instance, and JUnit makes a new instance for each test method, so every
     * test gets its own backend, stopped in tearDown.
     */
    private val backend = StudioBackend.fromFile().start()

    // the request answers on the main thread, as the app's coroutines await it there
    private fun fetch(userId: String, siteId: String): Client? {
        // Launched on Dispatchers.IO rather than awaited inline, because the test thread is
        // Robolectric's main thread and must keep idling the looper for the answer to be
        // delivered.
        val fetch = CoroutineScope(Dispatchers.IO).async {
            // The fetcher is resolved from the global Koin context on every call, so it belongs to
            // whichever graph is current for the running test.
            GlobalContext.get().get<ClientFetcher>().fetchClient(CheckoutContent(userId, siteId, 1))
        }
        // idleFor also moves the looper's clock forward by 10 ms on each pass, so delayed
        // main-thread work becomes due while the loop spins.
        while (!fetch.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // The deferred has already completed, so runBlocking only unwraps its value or rethrows
        // its failure, which is how ServerException reaches assertThrows.
        return runBlocking { fetch.await() }
    }

    @Before
    fun setUp() {
        // commit writes synchronously, so the base URL is stored before the test body first asks
        // Koin for the fetcher.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).commit()
    }

    @After
    fun tearDown() {
        backend.stop()
        // Clears the global Koin context, so nothing built against this test's base URL carries
        // over to the next test.
        stopKoin()
    }

    @Test
    fun theUsersClientAtTheSiteIsRead() {
        // The backend data holds a client for user 12 at site -99; if none comes back, !! fails
        // the test with a NullPointerException.
        val client = fetch("12", "-99")!!

        assertEquals("100015", client.uniqueId?.value)
        assertEquals("Ana Silva", "${client.firstName} ${client.lastName}")
    }

    @Test
    fun aUserWithNoClientAtTheSiteGetsNone() {
        // Same site with user 99: the fetch succeeds with null instead of throwing.
        assertNull(fetch("99", "-99"))
    }

    @Test
    fun anUnknownSiteGetsTheApiMessage() {
        // Site 7 is unknown to the backend, so the fetch fails and the exception message is the
        // API's own text.
        val error = assertThrows(ServerException::class.java) { fetch("12", "7") }

        assertEquals("Site 7 not found", error.message)
    }
}
