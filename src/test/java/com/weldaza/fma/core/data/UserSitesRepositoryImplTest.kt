/*
 * Tests the graph's ProductRepository, which lists the signed-in user's sites. Calls run through
 * `await`, so Volley's answers, posted to the main looper, get delivered. `signIn` fetches a
 * password token and stores it under the user qualifier. The first test fetches, stops the
 * backend, and reads back from the cache. The second checks that a signed-out request fails and
 * stores nothing.
 */
package com.weldaza.fma.core.data

import android.os.Looper
import androidx.preference.PreferenceManager
import app.model.UserSiteEntity
import app.repository.DataSource
import app.repository.ProductRepository
import backend.StudioBackend
import com.android.volley.VolleyError
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.remote.AuthRemoteDataSource
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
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

/** The signed-in user's studios (the ProductRepository of the app's Koin graph): from the Connect API, kept in Room. */
@RunWith(RobolectricTestRunner::class)
class UserSitesRepositoryImplTest {
    private val backend = StudioBackend.fromFile().start()
    private val koin get() = GlobalContext.get()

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
        // Failures become `Result.failure` instead of escaping the coroutine.
        val result = GlobalScope.async(Dispatchers.IO) { runCatching { call() } }
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // `getCompleted` throws IllegalStateException if the 10 000 ms deadline passed before
        // completion.
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    /**
     * Stores the fetched token pair with a 3600-second lifetime, so later requests are signed in.
     */
    private fun signIn() {
        val token = await {
            koin.get<AuthRemoteDataSource>()
                .fetchPasswordToken("Basic app", "member@weldaza.example", "Studio2026!", "openid", "password", null)
        }.getOrThrow()
        koin.get<AuthCacheService>(userStorageQualifier)
            .setToken(AccessToken(token.access_token, 3600, token.refresh_token, "openid", "Bearer"))
    }

    /**
     * A null source is passed through unchanged; the first test shows it reads the cache once the
     * cache is filled.
     */
    private fun sites(source: DataSource?): Result<List<UserSiteEntity>> =
        await { koin.get<ProductRepository>().getProducts(source).first() }

    @Test
    fun theUsersSitesAreFetchedKeptAndReadBackFromTheCache() {
        signIn()
        // `single()` fails unless the user has exactly one site.
        val fetched = sites(DataSource.DataSourceRemote).getOrThrow().single()
        assertEquals(listOf("-99", "Weldaza Downtown", "100015", "5012"),
            listOf(fetched.siteId.value, fetched.siteName, fetched.siteClientId.value, fetched.connectUserId.value))
        // From here on, any successful read must come from the cache.
        backend.stop()

        assertEquals(listOf(fetched), sites(DataSource.DataSourceCached).getOrThrow())
        // With the backend stopped, the null-source read returns the cached site instead of
        // failing.
        assertEquals(listOf(fetched), sites(null).getOrThrow())
    }

    @Test
    fun aSignedOutUserIsRefusedAndNothingIsCached() {
        // With no token stored, the request fails with a VolleyError, and the cached read on the
        // next line finds an empty list.
        assertTrue(sites(null).exceptionOrNull() is VolleyError)
        assertEquals(emptyList<UserSiteEntity>(), sites(DataSource.DataSourceCached).getOrThrow())
    }
}
