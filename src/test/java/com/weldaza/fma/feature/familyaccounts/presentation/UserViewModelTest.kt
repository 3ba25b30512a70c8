/*
 * Resolves UserViewModel and GetConnectUserProfile from Koin against a StudioBackend served from
 * studio.json, after signIn points the base URL at it and caches a member token. The view model's
 * LiveData fill in asynchronously, so waitFor runs the Robolectric main looper until a condition
 * holds. The tests cover the loaded user list and choosing a related user, the error when the
 * member's profile is missing, and reading a fetched profile back after the backend stops.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import android.os.Looper
import androidx.preference.PreferenceManager
import app.data.params.GetConnectUserProfileParam
import app.repository.ConnectProfileCache
import backend.StudioBackend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserProfile
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.weldaza.fma.core.data.remote.exception.HttpException
import java.io.File
import java.util.Base64

/** The user picker's users (the signed-in member and his related users) and choosing one, through Koin against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class UserViewModelTest {
    /**
     * Null until signIn starts a backend; tearDown stops it if present.
     */
    private var backend: StudioBackend? = null
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        backend?.stop()
        stopKoin()
    }

    /**
     * edit runs on the parsed JSON before the backend starts, so a test can remove data the
     * backend would otherwise serve.
     */
    private fun signIn(edit: (JsonObject) -> Unit = {}) {
        val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject.also(edit)
        backend = StudioBackend(data).start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend!!.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        // a token whose claims name the data's member: identity user 12, Ana Silva
        val token = "e30." + Base64.getUrlEncoder().withoutPadding()
            .encodeToString("""{"sub":"12","email":"member@weldaza.example","firstName":"Ana","lastName":"Silva"}""".toByteArray()) + ".sig"
        runBlocking { koin.get<AuthCacheService>(userStorageQualifier).setToken(AccessToken(token, 3600, "refresh", "openid", "Bearer")) }
    }

    /**
     * Polls for at most 10 seconds and idles the main looper between checks so posted LiveData
     * updates are delivered. On timeout it returns without failing, and the assertions that follow
     * fail instead.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theMemberAndHisRelatedUsersAreLoadedAndOneIsChosen() {
        signIn()
        val viewModel = koin.get<UserViewModel>()
        // These empty observers make the two LiveData active, so any value they derive from a
        // source is actually computed.
        viewModel.getSelectedUser().observeForever { }
        viewModel.getSelectedFirstNameLiveData().observeForever { }
        waitFor { viewModel.getAllUsersLiveDataValue().value?.size == 3 }
        val users = viewModel.getAllUsersLiveDataValue().value.orEmpty()
        assertEquals(listOf("Ana Silva", "Mia Member", "Leo Member"), users.map { it.fullName })
        // Initials are the first letters of the two name parts, as in each full name above.
        assertEquals(listOf("AS", "MM", "LM"), users.map { it.initials })
        // Only the member is not related.
        assertEquals(listOf(false, true, true), users.map { it.isRelated })
        // Before any selection, the first name is the member's own.
        assertEquals("Ana", viewModel.getSelectedFirstNameLiveData().value)

        // Selecting the second user fills ConnectProfileCache with that user's profile, which is
        // what the wait below watches.
        viewModel.selectUser(users[1].userId, "us")
        waitFor { koin.get<ConnectProfileCache>().getConnectUserProfile() != null }
        assertEquals("Mia", viewModel.getSelectedFirstNameLiveData().value)
        assertEquals("mia@weldaza.example", koin.get<ConnectProfileCache>().getConnectUserProfile()?.username)
    }

    @Test
    fun aMemberWithoutAProfileGetsTheErrorAndNoUsers() {
        // Removing the first connectProfiles entry leaves the member without a profile, so the
        // backend answers 404.
        signIn { data -> data.getAsJsonArray("connectProfiles").remove(0) }
        val viewModel = koin.get<UserViewModel>()
        viewModel.getErrorLiveDataValue().observeForever { }
        waitFor { viewModel.getErrorLiveDataValue().value != null }
        // The error is an HttpException whose message begins with the status, and no user list is
        // ever published.
        assertTrue(viewModel.getErrorLiveDataValue().value.let { it is HttpException && it.message!!.startsWith("HTTP 404") })
        assertNull(viewModel.getAllUsersLiveDataValue().value)
    }

    @Test
    fun aLoadedProfileIsReadFromTheStoreWhenTheApiIsGone() = runBlocking {
        signIn()
        val getConnectUserProfile = koin.get<GetConnectUserProfile>()
        // forceRefresh true sends the first read to the backend.
        val param = GetConnectUserProfileParam("12".fromString(), forceRefresh = true)
        assertEquals("Ana", getConnectUserProfile.asSuspending(param)?.firstName)
        backend!!.stop()
        // With the backend stopped and forceRefresh false, the profile comes from the store, and
        // its birthday prints as the same date.
        val stored = getConnectUserProfile.asSuspending(param.copy(forceRefresh = false))
        assertEquals(listOf("Ana", "1990-04-12"), listOf(stored?.firstName, stored?.birthday.toString()))
        // orEmpty accepts a stored profile whose corporation list is either null or empty.
        assertTrue(stored?.corporationNames.orEmpty().isEmpty())
    }
}
