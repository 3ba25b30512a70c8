/*
 * Runs the family-account interactors as Koin resolves them, against a StudioBackend served from
 * studio.json. signIn points the app's base URL at that backend, stores the owner and gym ids and
 * caches a member token. Selecting a related user through SetRelatedUserIdentity changes what
 * ObserveRelatedUserIdentityInfo, GetRelatedUserId and GetSelectedSubscriberClientId return, and
 * selecting null returns to the member. The related users and business links fetched once must
 * come back the same after the backend is stopped.
 */
package com.weldaza.fma.feature.familyaccounts

import androidx.preference.PreferenceManager
import app.repository.DataSource
import businesslink.BusinessLinkRequest
import backend.StudioBackend
import com.google.gson.JsonParser
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserIdentityInfo
import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import com.weldaza.fma.feature.familyaccounts.domain.interactor.ObserveRelatedUserIdentityInfo
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetUserBusinessLink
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
import java.util.Base64

/** The related (family) users, the one the member acts for, and users' links to the studio, through the app's Koin graph against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class FamilyAccountsTest {
    /**
     * Only tests that call signIn start a backend, so it stays null until then and tearDown stops
     * whichever one was started.
     */
    private var backend: StudioBackend? = null
    /**
     * Looked up on every use rather than once, so each test reaches the Koin context that is alive
     * at that moment.
     */
    private val koin get() = GlobalContext.get()

    /**
     * hasConsumerIdentity is written onto the first site before the backend starts serving the
     * data, so the false case changes what the related-user calls see.
     */
    private fun signIn(hasConsumerIdentity: Boolean = true) {
        val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
        val site = data.getAsJsonArray("sites")[0].asJsonObject
        site.addProperty("hasConsumerIdentity", hasConsumerIdentity)
        // Mia, the member's first related user, is a client of the studio too
        site.getAsJsonArray("clients").add(JsonParser.parseString("""{"userId": "c6a1f0e2-related-1", "id": "100016"}"""))
        backend = StudioBackend(data).start()
        // commit writes synchronously, so the base URL and ids are in place before the token is
        // stored and before any interactor makes its first request.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend!!.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        runBlocking {
            koin.get<AuthCacheService>(userStorageQualifier).setToken(AccessToken(MEMBER_TOKEN, 3600, "refresh", "openid", "Bearer"))
        }
    }

    private companion object {
        // a token whose claims name the data's member: identity user 12, Ana Silva
        val MEMBER_TOKEN = "e30." + Base64.getUrlEncoder().withoutPadding()
            .encodeToString("""{"sub":"12","email":"member@weldaza.example","firstName":"Ana","lastName":"Silva"}""".toByteArray()) + ".sig"
    }

    @After
    fun tearDown() {
        // The ?. skips stop when no backend was started, and stopKoin clears the global graph so
        // the next test does not inherit it.
        backend?.stop()
        stopKoin()
    }

    @Test
    fun theMemberSwitchesToARelatedUserAndBackWithTheirStudioClient() = runBlocking {
        signIn()
        val users = koin.get<GetRelatedUserIdentityInfo>()()
        // The related users come back in a fixed order, and the first one is the user who was
        // added as a studio client in signIn.
        assertEquals(listOf("Mia", "Leo"), users.map { it.firstName })
        assertTrue(koin.get<HasRelatedUsers>()())

        val getSelectedClientId = koin.get<GetSelectedSubscriberClientId>()
        // With no one selected, the member's own client id at the studio is returned.
        assertEquals("100015", getSelectedClientId()?.value)

        // setRelatedUserId and invoking the interactor both select a user, and this test uses each
        // form once.
        koin.get<SetRelatedUserIdentity>().setRelatedUserId(SelectUserEvent(users[0]))
        assertEquals(users[0], koin.get<ObserveRelatedUserIdentityInfo>()())
        assertEquals(users[0].id, koin.get<GetRelatedUserId>()())
        // Once the first related user is selected, the client entry added in signIn supplies this
        // id.
        assertEquals("100016", getSelectedClientId()?.value)

        // Selecting null clears the related user, so the client id falls back to the member's own.
        koin.get<SetRelatedUserIdentity>()(SelectUserEvent(null))
        assertNull(koin.get<GetRelatedUserId>()())
        assertEquals("100015", getSelectedClientId()?.value)
    }

    @Test
    fun aSiteWithoutConsumerIdentitiesHasNoRelatedUsers() = runBlocking {
        signIn(hasConsumerIdentity = false)
        // With hasConsumerIdentity false, the list is empty rather than an error.
        assertEquals(emptyList<Any>(), koin.get<GetRelatedUserIdentityInfo>()())
        assertFalse(koin.get<HasRelatedUsers>()())
    }

    @Test
    fun storedRelatedUsersAreReadWhenTheGatewayIsGone() = runBlocking {
        signIn()
        // The remote fetch leaves a copy behind, and after the backend stops DataSourceCached must
        // return exactly that list.
        val users = koin.get<GetRelatedUserIdentityInfo>()(DataSource.DataSourceRemote)
        backend!!.stop()
        assertEquals(users, koin.get<GetRelatedUserIdentityInfo>()(DataSource.DataSourceCached))
    }

    @Test
    fun aUsersLinkToTheSelectedStudioNamesItsClientAndIsKept() = runBlocking {
        signIn()
        val getUserBusinessLink = koin.get<GetUserBusinessLink>()
        // This is the first request, so nothing is kept yet and the link comes from the backend
        // with the identity user, client and site ids.
        val link = getUserBusinessLink(BusinessLinkRequest("12".fromString(), null, forceRefresh = false))
        assertEquals(listOf("12", "100015", "-99"), listOf(link?.identityUserId?.value, link?.clientId?.value, link?.siteId?.value))
        // Identity user 13 has no link at the studio, and a forced refresh reports this as null
        // rather than throwing.
        assertNull(getUserBusinessLink(BusinessLinkRequest("13".fromString(), null, forceRefresh = true)))

        // With the backend stopped, the unforced request for user 12 has to be answered from what
        // the first call kept.
        backend!!.stop()
        assertEquals(link, getUserBusinessLink(BusinessLinkRequest("12".fromString(), null, forceRefresh = false)))
    }
}
