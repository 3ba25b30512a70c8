/*
 * Serves the studio JSON with the first owner's gym list cut down to a given count, then stores
 * the backend's URL and owner 1. It takes the first `LocationStatus` emitted by
 * `GetLocationMode`'s flow that matches a predicate. With two gyms, the status is not
 * single-location and is enabled. With one gym, it is single-location and disabled.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.google.gson.JsonParser
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import v4.LocationStatus

/** The location mode through the app's Koin graph: an owner with several studios may switch, one with one may not. */
@RunWith(RobolectricTestRunner::class)
class GetLocationModeTest {
    private var backend: StudioBackend? = null

    /**
     * `settled` lets a caller skip early emissions, and the default accepts the first one.
     */
    private fun modeWithGyms(count: Int, settled: (LocationStatus) -> Boolean = { true }) = runBlocking {
        val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
        val gyms = data.getAsJsonArray("owners")[0].asJsonObject.getAsJsonArray("gyms")
        // Removes gyms from the end, so with a count of 2 the file's first two gyms remain.
        while (gyms.size() > count) gyms.remove(gyms.size() - 1)
        backend = StudioBackend(data).start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend!!.baseUrl).putInt("owner_id_key", 1).commit()
        // `withTimeout` fails the test if no matching status comes within 10 seconds.
        withTimeout(10_000) { GlobalContext.get().get<GetLocationMode>()().first(settled) }
    }

    @After
    fun tearDown() {
        backend?.stop()
        stopKoin()
    }

    @Test
    fun anOwnerWithSeveralStudiosMaySwitchBetweenThem() {
        // Waits past any single-location status that comes before the final one.
        val status = modeWithGyms(2) { !it.isSingleLocation }
        assertFalse(status.isSingleLocation)
        assertTrue(status.isEnabled)
    }

    @Test
    fun anOwnerWithOneStudioHasNoneToSwitchTo() {
        val status = modeWithGyms(1)
        assertTrue(status.isSingleLocation)
        assertFalse(status.isEnabled)
    }
}
