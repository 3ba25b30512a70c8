/*
 * Checks that the GetReferralTypes interactor, taken from the global Koin graph, returns a site's
 * referral types only when that site's required client fields include ReferredBy. Each test edits
 * the studio JSON fixture, starts a StudioBackend on it, points the app's preferences at that
 * backend and then calls the interactor. tearDown stops the backend and Koin, so the next test
 * starts from a new graph.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.preference.PreferenceManager
import app.model.ReferralType
import backend.StudioBackend
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The profile editor's referral choices for the chosen studio, through the app's Koin graph against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class GetReferralTypesTest {
    /**
     * Nullable so tearDown stops a backend only when a test started one.
     */
    private var backend: StudioBackend? = null

    private fun referralTypes(requiredFields: List<String>): List<ReferralType> {
        val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
        // Replaces the first site's requiredClientFields with the given list. The referral types
        // the first test expects come unchanged from the fixture file.
        data.getAsJsonArray("sites")[0].asJsonObject.add("requiredClientFields", JsonArray().apply { requiredFields.forEach(::add) })
        backend = StudioBackend(data).start()
        // commit writes the base URL, owner id and gym id synchronously, so they are stored before
        // the interactor is resolved and called on the next line.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend!!.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        return runBlocking { GlobalContext.get().get<GetReferralTypes>()() }
    }

    @After
    fun tearDown() {
        backend?.stop()
        stopKoin()
    }

    @Test
    fun aStudioThatAsksWhoReferredTheClientOffersItsReferralTypes() {
        assertEquals(
            listOf(ReferralType("Friend"), ReferralType("Instagram"), ReferralType("Walked by")),
            referralTypes(listOf("FirstName", "ReferredBy")),
        )
    }

    @Test
    fun aStudioThatDoesNotAskOffersNone() {
        assertEquals(emptyList<ReferralType>(), referralTypes(listOf("FirstName")))
    }
}
