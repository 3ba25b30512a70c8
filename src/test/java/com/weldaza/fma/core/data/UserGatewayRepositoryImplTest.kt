/*
 * Tests sending verification emails through the graph's VerificationCodeRepository. setUp writes
 * the base URL and stores an app token under the anonymous qualifier, so requests go out without a
 * user sign-in. One test expects the plain success answer. The other expects a problem answer to
 * surface as a ServerException whose message is the problem's type.
 */
package com.weldaza.fma.core.data

import androidx.preference.PreferenceManager
import app.repository.VerificationCodeRepository
import backend.StudioBackend
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.anonymousStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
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
import request.VerificationEmailRequest

/** Verification emails through the VerificationCodeRepository of the app's Koin graph, against the stand-in user gateway. */
@RunWith(RobolectricTestRunner::class)
class UserGatewayRepositoryImplTest {
    private val backend = StudioBackend.fromFile().start()
    private val repository get() = GlobalContext.get().get<VerificationCodeRepository>()

    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).commit()
        // The app's own (anonymous) token, as kept after its client-credentials grant
        GlobalContext.get().get<AuthCacheService>(anonymousStorageQualifier)
            .setToken(AccessToken("app", 3600, null, "openid", "Bearer"))
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun aClientsAddressIsSentItsEmail() = runBlocking {
        // A known address at site -99 gets back the string "sent".
        assertEquals("sent", repository.requestVerificationCode(VerificationEmailRequest("ana.silva@example.com", -99)))
    }

    @Test
    fun aProblemAnswerBecomesAServerExceptionNamingItsType() = runBlocking {
        // `runCatching` captures the failure so both its exact class and its message can be
        // checked.
        val error = runCatching { repository.requestVerificationCode(VerificationEmailRequest("nobody@example.com", -99)) }
            .exceptionOrNull()
        // Comparing `javaClass` rather than using `is` means a subclass of ServerException would
        // fail this check.
        assertEquals(ServerException::class.java, error?.javaClass)
        assertEquals("user-not-found", error?.message)
    }
}
