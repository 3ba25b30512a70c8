/*
 * Checks that a token carrying a subject and both names lets GetSelectedUserIdentityName return
 * the first name. The same token lets GetVisitCountRequestBuilder build a request that
 * UserVisitsApi answers with a count of 2 from a StudioBackend loaded from file. A token without
 * the names gives a null user id, a null request and an empty name. The backend starts when the
 * test instance is constructed, setUp points the preferences at it, and each test signs in before
 * calling the interactors.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.remote.service.UserVisitsApi
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Base64

/**
 * The profile header's data for the signed-in user (the identity server's token names them), through the app's Koin
 * graph: their name, and their signed-in class visits at the owner's studios counted by the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class SignedInClassVisitCountTest {
    /**
     * Started in the constructor. JUnit builds a new instance for each test method, so each test
     * gets its own backend, which tearDown stops.
     */
    private val backend = StudioBackend.fromFile().start()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    private fun signIn(claims: String) {
        val part = { json: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()) }
        // An unsigned token: a base64url header with alg none, the claims, and an empty signature
        // segment.
        val token = "${part("""{"alg":"none"}""")}.${part(claims)}."
        koin.get<AuthCacheService>(userStorageQualifier).setToken(AccessToken(token, 3600, null, null, "Bearer"))
    }

    @Test
    fun theSignedInUsersNameAndClassVisitCount() = runBlocking {
        signIn("""{"sub":"12","email":"ana.silva@example.com","firstName":"Ana","lastName":"Silva"}""")

        assertEquals("Ana", koin.get<GetSelectedUserIdentityName>()())
        // !! turns a null request into a failure, although the second test expects null for a
        // token without names.
        val request = koin.get<GetVisitCountRequestBuilder>()()!!
        // Passes the request's userId and options straight to the API and compares the count in
        // the returned value.
        assertEquals(2, koin.get<UserVisitsApi>().getVisitCount(request.userId, request.options).value)
    }

    @Test
    fun aTokenWithoutTheUsersNamesSignsNobodyIn() = runBlocking {
        signIn("""{"sub":"12","email":"ana.silva@example.com"}""")

        assertNull(koin.get<GetSelectedIdentityUserId>()())
        assertNull(koin.get<GetVisitCountRequestBuilder>()())
        assertEquals("", koin.get<GetSelectedUserIdentityName>()())
    }
}
