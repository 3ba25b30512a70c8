package com.weldaza.fma.feature.familyaccounts.presentation

import android.os.Looper
import androidx.preference.PreferenceManager
import app.repository.ConnectProfileCache
import backend.StudioBackend
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/** The user picker's users (the signed-in member and his related users) and choosing one, through Koin against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class UserViewModelTest {
    private val backend = StudioBackend.fromFile().start()
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theMemberAndHisRelatedUsersAreLoadedAndOneIsChosen() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        // a token whose claims name the data's member: identity user 12, Ana Silva
        val token = "e30." + Base64.getUrlEncoder().withoutPadding()
            .encodeToString("""{"sub":"12","email":"member@weldaza.example","firstName":"Ana","lastName":"Silva"}""".toByteArray()) + ".sig"
        runBlocking { koin.get<AuthCacheService>(userStorageQualifier).setToken(AccessToken(token, 3600, "refresh", "openid", "Bearer")) }

        val viewModel = koin.get<UserViewModel>()
        viewModel.getSelectedUser().observeForever { }
        waitFor { viewModel.getAllUsersLiveDataValue().value?.size == 3 }
        val users = viewModel.getAllUsersLiveDataValue().value.orEmpty()
        assertEquals(listOf("Ana Silva", "Mia Member", "Leo Member"), users.map { it.fullName })
        assertEquals(listOf("AS", "MM", "LM"), users.map { it.initials })
        assertEquals(listOf(false, true, true), users.map { it.isRelated })
        assertEquals("Ana", viewModel.getSelectedUser().value?.firstName)

        viewModel.selectUser(users[1].userId, "us")
        waitFor { koin.get<ConnectProfileCache>().getConnectUserProfile() != null }
        assertEquals("Mia", viewModel.getSelectedUser().value?.firstName)
        assertEquals("mia@weldaza.example", koin.get<ConnectProfileCache>().getConnectUserProfile()?.username)
    }
}
