package com.weldaza.fma.feature.familyaccounts

import androidx.preference.PreferenceManager
import app.repository.DataSource
import backend.StudioBackend
import com.google.gson.JsonParser
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserIdentityInfo
import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import com.weldaza.fma.feature.familyaccounts.domain.interactor.ObserveRelatedUserIdentityInfo
import com.weldaza.fma.feature.familyaccounts.domain.interactor.SetRelatedUserIdentity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import params.SelectUserEvent
import java.io.File

/** The related (family) users and the one the member acts for, through the app's Koin graph against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class RelatedUsersTest {
    private var backend: StudioBackend? = null
    private val koin get() = GlobalContext.get()

    private fun signIn(hasConsumerIdentity: Boolean = true) {
        val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
        data.getAsJsonArray("sites")[0].asJsonObject.addProperty("hasConsumerIdentity", hasConsumerIdentity)
        backend = StudioBackend(data).start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend!!.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        runBlocking {
            koin.get<AuthCacheService>(userStorageQualifier).setToken(AccessToken("user", 3600, "refresh", "openid", "Bearer"))
        }
    }

    @After
    fun tearDown() {
        backend?.stop()
        stopKoin()
    }

    @Test
    fun theMemberSwitchesToARelatedUserAndBack() = runBlocking {
        signIn()
        val users = koin.get<GetRelatedUserIdentityInfo>()()
        assertEquals(listOf("Mia", "Leo"), users.map { it.firstName })
        assertTrue(koin.get<HasRelatedUsers>()())

        koin.get<SetRelatedUserIdentity>().setRelatedUserId(SelectUserEvent(users[1]))
        assertEquals(users[1], koin.get<ObserveRelatedUserIdentityInfo>()())
        assertEquals(users[1].id, koin.get<GetRelatedUserId>()())

        koin.get<SetRelatedUserIdentity>()(SelectUserEvent(null))
        assertNull(koin.get<GetRelatedUserId>()())
    }

    @Test
    fun aSiteWithoutConsumerIdentitiesHasNoRelatedUsers() = runBlocking {
        signIn(hasConsumerIdentity = false)
        assertEquals(emptyList<Any>(), koin.get<GetRelatedUserIdentityInfo>()())
        assertFalse(koin.get<HasRelatedUsers>()())
    }

    @Test
    fun storedRelatedUsersAreReadWhenTheGatewayIsGone() = runBlocking {
        signIn()
        val users = koin.get<GetRelatedUserIdentityInfo>()(DataSource.DataSourceRemote)
        backend!!.stop()
        assertEquals(users, koin.get<GetRelatedUserIdentityInfo>()(DataSource.DataSourceCached))
    }
}
