/*
 * Tests the token storages and authenticated services that the Koin graph provides. Each test
 * starts a backend from studio.json and stores its base URL first. Storages are fetched by
 * qualifier: the anonymous and user storages are written directly. The
 * anonymousTokenStorageQualifier storage gives the user token when one is stored and the anonymous
 * one otherwise. The service tests cover Retrofit HTTP codes, the no-network check and the
 * anonymous token through GetAnonymousToken and TokenRepository. Volley-answered calls go through
 * await.
 */
package com.weldaza.fma.core.di

import android.net.ConnectivityManager
import android.os.Looper
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.data.remote.service.AccountService
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import app.repository.DataSource
import app.repository.TokenRepository
import com.weldaza.fma.core.domain.service.exception.NoValidTokenException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import retrofit2.HttpException

/** Token storages and the authenticated REST client as the app's Koin graph builds them, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class NetworkingCoreModuleTest {
    private val backend = StudioBackend.fromFile().start()
    private val koin get() = GlobalContext.get()
    private fun storage(qualifier: org.koin.core.qualifier.Qualifier) = koin.get<AuthCacheService>(qualifier)
    /**
     * AccessToken is a data class: tokens built from the same value are equal, which the equality
     * assertions below rely on.
     */
    private fun token(value: String) = AccessToken(value, 3600, "refresh-$value", "openid", "Bearer")

    /** Runs [call] off the main thread while the main looper delivers Volley's answers. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private fun <T> await(call: suspend () -> T): T {
        // GlobalScope with the IO dispatcher keeps the call off the test thread, which is the main
        // looper's thread.
        val result = GlobalScope.async(Dispatchers.IO) { call() }
        // Each pass runs what is due on the main looper, and the 10 ms sleep lets the IO thread
        // progress between passes.
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // getCompleted returns the value or rethrows the failure without suspending; it is the
        // experimental API the opt-in covers.
        return result.getCompleted()
    }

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

    @Test
    fun userTokenIsKeptInPreferencesAndWinsOverTheAnonymousOne() = runBlocking {
        // Only the anonymous storage holds a token, so the combined storage falls back to it.
        storage(anonymousStorageQualifier).setToken(token("anon"))
        val anonymousOrUser = storage(anonymousTokenStorageQualifier)
        assertEquals("anon", anonymousOrUser.getToken()?.accessToken)

        val userToken = token("user")
        // Once a user token is stored, the combined storage's flow yields it in place of the
        // anonymous one.
        storage(userStorageQualifier).setToken(userToken)
        assertEquals("user", anonymousOrUser.getTokenFlow().first()?.accessToken)
        // A storage built anew reads what the first one wrote.
        val reread = preferencesTokenStorage(RuntimeEnvironment.getApplication(), koin.get(), userStorageQualifier.value)
        // Data-class equality compares every field, so the whole token survived the preferences
        // round trip.
        assertEquals(userToken, reread.getToken())

        // Clearing through the combined storage removes the user token, and the anonymous token
        // shows through again.
        anonymousOrUser.setToken(null)
        assertNull(storage(userStorageQualifier).getToken())
        assertEquals("anon", anonymousOrUser.getToken()?.accessToken)
    }

    @Test
    fun accountServiceReachesTheGatewayWithTheUserToken() = runBlocking {
        val service = koin.get<AccountService>()
        // With no token stored the gateway answers 401, surfaced as Retrofit's HttpException.
        val unauthorized = runCatching { service.getSubscriberInfo("-99") }.exceptionOrNull() as HttpException
        assertEquals(401, unauthorized.code())

        val userToken = token("user")
        storage(userStorageQualifier).setToken(userToken)
        // With the user token, site -99 answers with subscriber info.
        assertEquals(true, service.getSubscriberInfo("-99").hasConsumerIdentity)
        val unknown = runCatching { service.getSubscriberInfo("7") }.exceptionOrNull() as HttpException
        // An unknown site is 404 even when authenticated.
        assertEquals(404, unknown.code())
    }

    @Test
    fun noRequestLeavesWithoutANetwork() = runBlocking {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // From here on, Robolectric's shadow reports no active network.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val userToken = token("user")
        // A user token is stored so that the 401 path is ruled out and any failure comes from the
        // network check.
        storage(userStorageQualifier).setToken(userToken)

        val error = runCatching { koin.get<AccountService>().getSubscriberInfo("-99") }.exceptionOrNull()
        // error.toString() becomes the failure message, naming what was thrown instead.
        assertTrue(error.toString(), error is NoNetworkException)
    }

    @Test
    fun theAppsOwnTokenIsIssuedToItsClientKeptAndRenewedBeforeItRunsOut() {
        val getAnonymousToken = koin.get<GetAnonymousToken>()
        // With the anonymous storage empty, the interactor obtains a token and stores it.
        val issued = await { getAnonymousToken() }
        assertEquals(issued, storage(anonymousStorageQualifier).getToken())
        // A second call returns a token equal to the stored one instead of a new one.
        assertEquals(issued, await { getAnonymousToken() })

        // A 60 s lifetime counts as running out, so the next call renews the token instead of
        // reusing it.
        storage(anonymousStorageQualifier).setToken(token("old").copy(expiresIn = 60))
        val renewed = await { getAnonymousToken() }
        assertNotEquals("old", renewed.accessToken)
        assertEquals(renewed, storage(anonymousStorageQualifier).getToken())
    }

    @Test
    fun theAppsTokenIsReadFromTheCacheOnlyWhenKeptAndKeptOnlyWhenAsked() {
        val repository = koin.get<TokenRepository>()
        // DataSourceCached reads only the cache, which is empty, so it fails with
        // NoValidTokenException.
        val cacheMiss = runCatching { await { repository.retrieveToken(DataSource.DataSourceCached) } }
        assertTrue(cacheMiss.exceptionOrNull() is NoValidTokenException)

        // skipCaching = true obtains a token without storing it, so the anonymous storage stays
        // empty.
        await { repository.retrieveToken(DataSource.DataSourceOptions(skipCaching = true)) }
        assertNull(storage(anonymousStorageQualifier).getToken())
    }
}
