/*
 * Calls the InitializeApplicationData use case directly, taken from the global Koin graph. The
 * backend and default preferences are seeded the same way a launch seeds them. Each test checks
 * the InitState a start decision returns, along with what the use case stores. startWith must run
 * first in each test because it starts the server and writes its base URL; start wraps the
 * suspending invoke in runBlocking with a Start event.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.google.gson.JsonParser
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import config.AppConfigStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.InitState
import java.io.File

/** The start-up decisions, through the app's Koin graph against the stand-in backend's check-user and locations. */
@RunWith(RobolectricTestRunner::class)
class InitializeApplicationDataTest {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    private var backend: StudioBackend? = null

    private fun startWith(gymId: Int, minVersionCode: Long = 700000): InitializeApplicationData {
        val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
        data.getAsJsonArray("owners")[0].asJsonObject.addProperty("minVersionCode", minVersionCode)
        backend = StudioBackend(data).start()
        preferences.edit().putString(ENVIRONMENT_BASE_URL, backend!!.baseUrl)
            .putInt("owner_id_key", 1).putInt("gym_id_key", gymId).commit()
        // The instance is resolved only after the preferences hold the server's base URL, owner 1
        // and the given gym.
        return GlobalContext.get().get()
    }

    private fun InitializeApplicationData.start(ignoreLocation: Boolean = false) =
        runBlocking { this@start(InitializeApplicationData.Event.Start(ignoreLocation)) }

    @After
    fun tearDown() {
        backend?.stop()
        stopKoin()
    }

    @Test
    fun noStudioChosenContinuesToThePickerWithTheOwnersLocations() {
        // With gymId 0 the start continues instead of being ready, and the owner's two locations
        // are saved to AppConfigStore for the picker to list.
        assertEquals(InitState.Continue, startWith(gymId = 0).start())
        assertEquals(
            listOf("Weldaza Downtown", "Weldaza Riverside"),
            AppConfigStore.getInstance(RuntimeEnvironment.getApplication()).loadGyms()?.map { it.locationName }
        )
    }

    @Test
    fun aChosenStudioIsLoadedAndReady() {
        assertEquals(InitState.Ready, startWith(gymId = 101).start())
    }

    @Test
    fun aVersionBelowTheOwnersLowestRequiresAnUpdate() {
        // Raising the owner's minimum to 800000 turns the start that returns Ready at the default
        // 700000 into UpdateRequired.
        assertEquals(InitState.UpdateRequired, startWith(gymId = 101, minVersionCode = 800000).start())
    }

    @Test
    fun anUnreachableBackendAsksForANetworkCheckThenFails() {
        val initialize = startWith(gymId = 101)
        // The server stops after the use case is built, so its base URL no longer answers.
        backend!!.stop()

        assertEquals(InitState.NetworkCheck, initialize.start())
        // A second start with ignoreLocation set no longer returns NetworkCheck but an Error.
        assertTrue(initialize.start(ignoreLocation = true) is InitState.Error)
    }

    @Test
    fun pickingALocationStoresItAndLoadsItsSettings() {
        val initialize = startWith(gymId = 0)

        assertEquals(InitState.Success, runBlocking { initialize(InitializeApplicationData.Params.SelectLocation(102)) })
        // Selecting location 102 writes it to the same gym_id_key preference that startWith seeds.
        assertEquals(102, preferences.getInt("gym_id_key", 0))
        // An id missing from the owner's locations, 999, ends in Error; it is compared by class
        // because Error is a type rather than a single object.
        assertEquals(InitState.Error::class, runBlocking { initialize(InitializeApplicationData.Params.SelectLocation(999)) }::class)
    }
}
