/*
 * Tests the site data repository resolved from the Koin graph against site -99. The first test
 * reads which profile fields the site marks as required. The second reads the referral types
 * twice, once with the backend up and once with it stopped, to show they are kept. The third shows
 * that an unknown site fails with a ServerException carrying the API's message.
 */
package com.weldaza.fma.core.data

import androidx.preference.PreferenceManager
import app.model.ReferralType
import app.repository.SiteDataRepository
import backend.StudioBackend
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A site's profile requirements, read through the app's Koin graph from the stand-in studio backend's SOAP API. */
@RunWith(RobolectricTestRunner::class)
class SubscriberProfileConfigurationRepositoryTest {
    private val backend = StudioBackend.fromFile().start()
    /**
     * Resolved from the global context on each access, after setUp has stored the base URL.
     */
    private val repository get() = GlobalContext.get().get<SiteDataRepository>()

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
    fun requiredFieldsOfTheSiteComeFromTheBackend() = runBlocking {
        val fields = repository.getSiteInfo(-99)

        // Five fields are expected true and the next line's three false; each assertion compares a
        // list of flags, so a failure shows the whole row.
        assertEquals(listOf(true, true, true, true, true), with(fields) { listOf(firstName, lastName, birthDate, mobilePhone, referredBy) })
        assertEquals(listOf(false, false, false), with(fields) { listOf(address, homePhone, gender) })
    }

    @Test
    fun referralTypesAreReadOnceThenKept() = runBlocking {
        val expected = listOf(ReferralType("Friend"), ReferralType("Instagram"), ReferralType("Walked by"))
        assertEquals(expected, repository.getSiteSummaries(-99))

        // The backend is stopped, so the equal second answer must come from the kept copy.
        backend.stop()
        assertEquals(expected, repository.getSiteSummaries(-99))
    }

    @Test
    fun anUnknownSiteGetsTheApiMessage() {
        // `runBlocking` sits inside the lambda so the suspend call's exception reaches
        // `assertThrows` on the test thread.
        val error = assertThrows(ServerException::class.java) { runBlocking { repository.getSiteInfo(7) } }

        assertEquals("Site 7 not found", error.message)
    }
}
