/*
 * Calls GetCategoriesWithContracts straight from the Koin graph, with the backend's URL, owner 1
 * and studio 101 in default preferences. A user token is stored too, unless a test asks for none.
 * Each call takes the first emission of the use case's flow. The tests cover the full list with
 * the autopay entry first, a call without contracts made after the backend has stopped, and the
 * refusal when no token is stored.
 */
package com.weldaza.fma.feature.buy.domain.interactor

import androidx.preference.PreferenceManager
import app.model.SettingsTarget
import backend.StudioBackend
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import params.CategoriesParam
import retrofit2.HttpException

/** The buy tab's pricing categories of the chosen studio, through the app's Koin graph against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class GetCategoriesWithContractsTest {
    private val backend = StudioBackend.fromFile().start()
    /**
     * Read through GlobalContext on each use, so it is always the graph live at that moment.
     */
    private val koin get() = GlobalContext.get()

    private fun categories(signedIn: Boolean = true, includeContracts: Boolean = true): List<SettingsTarget> {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        // Skipping the token leaves no signed-in user, which the third test depends on.
        if (signedIn) runBlocking {
            koin.get<AuthCacheService>(userStorageQualifier).setToken(AccessToken("user", 3600, "refresh", "openid", "Bearer"))
        }
        // first() takes only the first emission, so anything the flow emits later is not seen.
        return runBlocking { koin.get<GetCategoriesWithContracts>()(CategoriesParam(includeContracts)).first() }
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun theStudiosCategoriesComeByNameWithItsContracts() {
        // AutoPay for studio 101 leads, then the three categories sorted by name, which puts the
        // ids in the order 23, 22, 21.
        assertEquals(
            listOf(
                SettingsTarget.AutoPay(101),
                SettingsTarget.SiteCategory(23, 101, "Class packs", ProgramType.CLASS),
                SettingsTarget.SiteCategory(22, 101, "Personal training", ProgramType.APPOINTMENT),
                SettingsTarget.SiteCategory(21, 101, "Yoga passes", ProgramType.CLASS),
            ),
            categories()
        )
    }

    @Test
    fun withoutContractsTheStoredCategoriesAnswerWithNoBackend() {
        // This first call, with contracts, leaves the categories stored. With the backend stopped,
        // the call without contracts still returns them in the same order, so that call reads only
        // what was stored.
        categories()
        backend.stop()

        assertEquals(listOf(23L, 22L, 21L), categories(includeContracts = false).map { (it as SettingsTarget.SiteCategory).id })
    }

    @Test
    fun withNoSignedInUserTheGatewayRefuses() {
        // Without a token the backend answers HTTP 401, which surfaces as HttpException. The cast
        // fails the test if another error, or none, comes back.
        val error = runCatching { categories(signedIn = false) }.exceptionOrNull()
        assertEquals(401, (error as HttpException).code())
    }
}
