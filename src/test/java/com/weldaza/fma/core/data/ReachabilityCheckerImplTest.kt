/*
 * Checks the ConnectivityRepository from Koin against a local StudioBackend. Any HTTP answer
 * counts as reachable, even a 404, and a stopped backend yields Volley's NoConnectionError.
 * isConnected runs the suspend check on an IO coroutine while the test thread keeps idling
 * Robolectric's paused main looper. Volley delivers responses on that looper, so without the loop
 * the check would not complete.
 */
package com.weldaza.fma.core.data

import android.os.Looper
import androidx.preference.PreferenceManager
import app.repository.ConnectivityRepository
import backend.StudioBackend
import com.android.volley.NoConnectionError
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The reachability check (the ConnectivityRepository of the app's Koin graph) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ReachabilityCheckerImplTest {
    private val backend = StudioBackend.fromFile().start()

    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).commit()
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** Asks the check off the main thread while the main looper delivers Volley's answer. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun isConnected(): Result<Boolean> {
        val repository = GlobalContext.get().get<ConnectivityRepository>()
        // runCatching inside the coroutine turns a thrown error into a Result. A failing check
        // then ends the loop just like a success, instead of escaping into GlobalScope.
        val result = GlobalScope.async(Dispatchers.IO) { runCatching { repository.isConnected() } }
        // Twenty seconds of wall time bound the wait. If they pass, getCompleted throws because
        // the deferred is still running.
        val deadline = System.currentTimeMillis() + 20_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            // Each idle runs whatever Volley has posted so far, and the sleep gives the network
            // thread time between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    @Test
    fun aBackendThatAnswersIsReachableWhateverItsStatus() {
        // The Connect API's root serves nothing (404): an answer all the same
        assertEquals(true, isConnected().getOrThrow())
    }

    @Test
    fun aBackendThatDoesNotAnswerFailsTheCheck() {
        // Stopping the backend before the check leaves nothing listening at the base URL, so the
        // request cannot connect.
        backend.stop()
        val error = isConnected().exceptionOrNull()
        assertTrue("$error", error is NoConnectionError)
    }
}
