/*
 * Tests renewal of an expired access token through the app's RefreshAccessToken interactor against
 * a local backend, started when the test class is constructed. setUp points the app at that
 * backend and registers a LogWriter that gathers forced-logout events into loggedEvents; tearDown
 * clears the logger, stops the backend and stops Koin. Each test signs in or stores a token, ages
 * it with expire, then calls the interactor and checks the result, the token storage and the login
 * status. The three cases are a renewal that succeeds, one that cannot reach the server, and one
 * the server refuses.
 */
package com.weldaza.fma.feature.authentication

import analytics.TrackableAttribute
import analytics.TrackableEvent
import android.os.Looper
import androidx.preference.PreferenceManager
import app.logging.ForcedLogoutEvent
import app.logging.ForcedLogoutEventLogger
import app.query.SessionEntity
import app.repository.AuthSessionRepository
import backend.StudioBackend
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.domain.interactor.ReportForcedLogoutEvents
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import logging.LogWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.callWhileMainLooperRuns
import java.time.Duration

/**
 * A signed-in member's session whose access token has run out, renewed through the app's RefreshAccessToken against
 * the stand-in identity server; a refused renewal signs the member out and is reported as a forced logout.
 */
@RunWith(RobolectricTestRunner::class)
class SessionRefreshTest {
    /**
     * Started at construction, before setUp writes its baseUrl to preferences.
     */
    private val backend = StudioBackend.fromFile().start()
    private val koin get() = GlobalContext.get()
    /**
     * A getter, so the storage is resolved from the current Koin context each time it is used.
     */
    private val tokenStorage get() = koin.get<AuthCacheService>(userStorageQualifier)
    /**
     * Filled by the writer registered in setUp, from whatever thread the logger writes on.
     */
    private val loggedEvents = mutableListOf<TrackableEvent>()

    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        // accepts only events that are TrackableEvents, so the cast in write always succeeds.
        ForcedLogoutEventLogger.register(object : LogWriter {
            override fun accepts(log: ForcedLogoutEvent) = log is TrackableEvent
            override fun write(log: ForcedLogoutEvent) {
                loggedEvents += log as TrackableEvent
            }
        })
    }

    @After
    fun tearDown() {
        // Clearing the logger removes this test's writer, so later tests do not add to a stale
        // list.
        ForcedLogoutEventLogger.clear()
        backend.stop()
        stopKoin()
    }

    /** Stores [token] as issued two hours ago, with its hour of validity long gone. */
    private fun expire(token: AccessToken) =
        tokenStorage.setToken(token.copy(issuedAtMs = System.currentTimeMillis() - 2 * 3600 * 1000))

    @Test
    fun anExpiredAccessTokenIsRenewedWithTheRefreshToken() {
        // Signs in through the session repository with the member's credentials, which stores a
        // real token that can be refreshed.
        callWhileMainLooperRuns { koin.get<AuthSessionRepository>().saveSession(SessionEntity("member@weldaza.example", "Studio2026!", -99)) }
        val signedIn = tokenStorage.getToken()!!
        expire(signedIn)
        assertTrue(koin.get<GetUserLoginStatus>().accessTokenNeedsRefresh()) // it needs a refresh

        // Invoking the interactor performs the refresh and returns the new token, or null.
        val renewed = callWhileMainLooperRuns { koin.get<RefreshAccessToken>()() }

        assertNotEquals(signedIn.accessToken, renewed?.accessToken)
        // The new token is what storage now holds, and it is fresh.
        assertEquals(renewed, tokenStorage.getToken())
        assertFalse(tokenStorage.getToken()!!.needsRefresh())
    }

    @Test
    fun aRenewalThatCanNotReachTheServerKeepsTheMemberSignedIn() {
        callWhileMainLooperRuns { koin.get<AuthSessionRepository>().saveSession(SessionEntity("member@weldaza.example", "Studio2026!", -99)) }
        val signedIn = tokenStorage.getToken()!!
        expire(signedIn)
        // With the backend stopped the refresh cannot connect, which must not count as a refusal.
        backend.stop()

        assertNull(callWhileMainLooperRuns { koin.get<RefreshAccessToken>()() })
        assertEquals(signedIn.accessToken, tokenStorage.getToken()?.accessToken)
        // On a connection failure the old token is kept and the member stays signed in.
        assertTrue(koin.get<GetUserLoginStatus>().isAuthenticated())
    }

    @Test
    fun aRefusedRenewalSignsTheMemberOutAndIsReportedAsAForcedLogout() {
        // Forced-logout reporting is started and given 200 ms of looper time before the refresh,
        // so it is in place when the refusal happens.
        koin.get<ReportForcedLogoutEvents>()()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // A token whose refresh token the backend never issued, so the server rejects the renewal.
        expire(AccessToken("expired", 3600, "a-refresh-token-never-issued", "openid offline_access", "Bearer"))

        val renewed = callWhileMainLooperRuns { koin.get<RefreshAccessToken>()() }

        assertNull(renewed)
        // The token is removed, which signs the member out.
        assertNull(tokenStorage.getToken())
        assertFalse(koin.get<GetUserLoginStatus>().isAuthenticated())
        // Waits up to 40 rounds of 50 ms looper time plus a 25 ms sleep, but only while no event
        // has arrived; single() then requires exactly one.
        repeat(40) { if (loggedEvents.isEmpty()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(25) } }
        val event = loggedEvents.single()
        assertEquals("ForcedLogout", event.category.name)
        assertEquals("Refresh", event.attributes[TrackableAttribute("TokenType")])
        // The event records that the refresh token was refused with HTTP 400.
        assertEquals(400, event.attributes[TrackableAttribute("TokenResponseCode")])
    }
}
