/*
 * Tests the graph's AuthRemoteDataSource token calls. Each call runs through `await`, which keeps
 * idling the main looper so Volley can deliver its answer. One test gets a password token and then
 * uses its refresh token twice. The other checks that a wrong password and a wrong site are both
 * refused.
 */
package com.weldaza.fma.core.data.remote

import android.os.Looper
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.android.volley.VolleyError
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

/** The Volley token calls as the app's Koin graph builds them, against the stand-in identity server. */
@RunWith(RobolectricTestRunner::class)
class TokenRemoteServiceTest {
    private val backend = StudioBackend.fromFile().start()
    private val source get() = GlobalContext.get().get<AuthRemoteDataSource>()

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

    /** Runs [call] off the main thread while the main looper delivers Volley's answers. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun <T> await(call: suspend () -> T): Result<T> {
        // Failures become `Result.failure`, so the tests can inspect the VolleyError.
        val result = GlobalScope.async(Dispatchers.IO) { runCatching { call() } }
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If the call has not finished within 10 000 ms, `getCompleted` throws
        // IllegalStateException.
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    @Test
    fun passwordTokenIsIssuedAndRefreshedOnce() {
        val token = await {
            // Site -99L is the site this account can sign in to; the other test shows 7L is
            // refused.
            source.fetchPasswordToken("Basic app", "member@weldaza.example", "Studio2026!", "openid", "password", -99L)
        }.getOrThrow()
        assertEquals("Bearer", token.token_type)

        // The first use of the refresh token returns a token with scope "openid".
        val refreshed = await { source.fetchAccessToken("Basic app", token.refresh_token!!, "openid", "refresh_token") }
        assertEquals("openid", refreshed.getOrThrow().scope)
        // The same refresh token used a second time fails, so each refresh token works only once.
        val reused = await { source.fetchAccessToken("Basic app", token.refresh_token!!, "openid", "refresh_token") }
        assertTrue(reused.exceptionOrNull() is VolleyError)
    }

    @Test
    fun wrongPasswordOrSiteIsRefused() {
        val wrongPassword = await {
            source.fetchPasswordToken("Basic app", "member@weldaza.example", "nope", "openid", "password", null)
        }
        // A wrong password gives a VolleyError whose network response has status 400.
        assertEquals(400, (wrongPassword.exceptionOrNull() as VolleyError).networkResponse.statusCode)
        val otherSite = await {
            // Correct credentials for site 7L still fail.
            source.fetchPasswordToken("Basic app", "member@weldaza.example", "Studio2026!", "openid", "password", 7L)
        }
        assertTrue(otherSite.exceptionOrNull() is VolleyError)
    }
}
