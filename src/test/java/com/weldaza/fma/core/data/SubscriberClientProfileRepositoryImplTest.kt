/*
 * Tests the client-profile repository for member "12" at site "-99". Each test builds the
 * repository from the global Koin graph's cache, profile DAO and location service. The backend's
 * URL is written into preferences before anything is resolved from the graph. Network calls run
 * through `await`, which pumps the main looper until they finish. Both tests sign in first, then
 * check remote, cached and skip-caching reads.
 */
package com.weldaza.fma.core.data

import android.os.Looper
import androidx.preference.PreferenceManager
import app.model.StringId
import app.model.SubscriberClientProfile
import app.repository.DataSource
import backend.StudioBackend
import classescache.ClassesCache
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.remote.AuthRemoteDataSource
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import location.MbLocationService
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.time.LocalDate

/** A member's client profile at a site: from the Connect API (the app's Koin-built client), kept in the app's Room. */
@RunWith(RobolectricTestRunner::class)
class SubscriberClientProfileRepositoryImplTest {
    /**
     * Each test gets a new class instance, so each test has its own running backend; tearDown
     * stops it.
     */
    private val backend = StudioBackend.fromFile().start()
    /**
     * A getter rather than a stored value, so each use reads whatever global context is current at
     * that moment.
     */
    private val koin get() = GlobalContext.get()
    private val member = IdentityUserId("12")
    private val site = StringId("-99")

    @Before
    fun setUp() {
        // `commit()` writes synchronously, so the base URL is in place before the first `koin.get`
        // below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).commit()
    }

    @After
    fun tearDown() {
        backend.stop()
        // Clears the global Koin context so the next test's graph does not reuse this one's
        // singletons or database.
        stopKoin()
    }

    /** Nothing registers the repository yet: it is built over the graph's Connect client and Room DAO. */
    private val repository by lazy {
        // `lazy` holds off resolving the graph until a test first calls `profile`, which is after
        // setUp has written the base URL.
        SubscriberClientProfileRepositoryImpl(
            koin.get<ClassesCache>(),
            koin.get<BmaDatabase>().subscriberUserProfileDao,
            koin.get<MbLocationService>(),
        )
    }

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun <T> await(call: suspend () -> T): Result<T> {
        // `runCatching` inside the coroutine turns any failure into a `Result`, so a test can
        // assert on a failed call instead of crashing.
        val result = GlobalScope.async(Dispatchers.IO) { runCatching { call() } }
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            // Robolectric's main looper runs queued tasks only when told to, so idling it here
            // lets answers posted to the main thread arrive while the IO coroutine waits.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If 10 000 ms pass without completion, `getCompleted` throws IllegalStateException and
        // the test fails.
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    private fun signIn() {
        // Stores the fetched access and refresh tokens under the user qualifier with a 3600-second
        // lifetime; later repository calls use that stored token.
        val token = await {
            koin.get<AuthRemoteDataSource>()
                .fetchPasswordToken("Basic app", "member@weldaza.example", "Studio2026!", "openid", "password", null)
        }.getOrThrow()
        koin.get<AuthCacheService>(userStorageQualifier)
            .setToken(AccessToken(token.access_token, 3600, token.refresh_token, "openid", "Bearer"))
    }

    private fun profile(source: DataSource, user: IdentityUserId = member): Result<SubscriberClientProfile?> =
        await { repository.getSubscriberClientProfile(user, site, source) }

    @Test
    fun theProfileIsFetchedKeptAndReadBackFromTheCache() {
        signIn()
        // `!!` makes the test fail right here if the remote read yields no profile.
        val fetched = profile(DataSource.DataSourceRemote).getOrThrow()!!
        assertEquals(listOf("Ana", "Silva", "ana.silva@example.com", "1 Main St", "93401"),
            listOf(fetched.firstName, fetched.lastName, fetched.email, fetched.addressLine, fetched.postalCode))
        assertEquals(LocalDate.of(1990, 4, 12), fetched.birthDate)
        // With the backend stopped, the read below can only succeed from the cache that the remote
        // fetch filled.
        backend.stop()

        assertEquals(fetched, profile(DataSource.DataSourceCached).getOrThrow())
    }

    @Test
    fun anUncachedFetchKeepsNothingAnUnknownClientIsNoneAndASignedOutReadFails() {
        // Runs before `signIn`, so no user token is stored and the call must fail with a message
        // starting "HTTP 401".
        assertTrue(profile(DataSource.DataSourceRemote).exceptionOrNull()?.message.orEmpty().startsWith("HTTP 401"))
        signIn()
        // The skip-caching fetch still returns the profile, yet the cached read on the next line
        // comes back null, so nothing was stored.
        assertEquals("Ana", profile(DataSource.DataSourceOptions(skipCaching = true)).getOrThrow()?.firstName)
        assertNull(profile(DataSource.DataSourceCached).getOrThrow())
        // An unknown user id gives a successful `Result` holding null, not a failure.
        assertNull(profile(DataSource.DataSourceRemote, IdentityUserId("c6a1f0e2-related-1")).getOrThrow())
    }
}
