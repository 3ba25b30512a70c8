/*
 * Tests the video tab's studio id as read from the SelectedLocationFlow in the Koin graph. Each
 * test makes one call to selectedStudioId, which sets the first owner's video_tab value in a fresh
 * copy of studio.json and starts a backend on it. It then stores the URL along with the owner and
 * location ids, and reads the id inside runBlocking. A disabled tab surfaces as
 * VideoDisabledException.
 */
package com.weldaza.fma.core.data.remote.service

import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.google.gson.JsonParser
import com.mindbodyonline.videoplayer.domain.exception.VideoDisabledException
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import studioselection.SelectedLocationFlow
import java.io.File

/** The video tab's studio, through the app's Koin graph, from the owner's video tab setting on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class VirtualWellnessStudioSelectionServiceImplTest {
    /**
     * Nullable because the backend is created inside selectedStudioId during the test; tearDown
     * stops it only if one was started.
     */
    private var backend: StudioBackend? = null

    /** The studio the video tab shows when the owner's `video_tab` setting is [videoTab] and location 101 is selected. */
    private fun selectedStudioId(videoTab: String): Long {
        val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
        // Only owners[0] is changed; any other owner keeps its setting from the file.
        data.getAsJsonArray("owners")[0].asJsonObject.getAsJsonObject("settings").addProperty("video_tab", videoTab)
        // Kept in the field before the lookup runs, so tearDown can stop it even when
        // getSelectedStudioId throws.
        val started = StudioBackend(data).start().also { backend = it }
        // owner_id_key 1 and gym_id_key 101 are the owner and selected location; commit stores
        // them before Koin is asked for the flow.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, started.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        // runBlocking rethrows the failure of getSelectedStudioId, so assertThrows sees the
        // VideoDisabledException type.
        return runBlocking { GlobalContext.get().get<SelectedLocationFlow>().getSelectedStudioId() }
    }

    @After
    fun tearDown() {
        backend?.stop()
        stopKoin()
    }

    @Test
    fun aVideoTabForAllSitesShowsTheSelectedLocationsStudio() {
        // With "all", the result is the selected location's studio, -99 in this data.
        assertEquals(-99L, selectedStudioId("all"))
    }

    @Test
    fun aVideoTabForOneSiteShowsThatSite() {
        // A site id as the setting value becomes the studio id: -77 here, not the selected
        // location's -99.
        assertEquals(-77L, selectedStudioId("-77"))
    }

    @Test
    fun aDisabledVideoTabIsAnError() {
        val error = assertThrows(VideoDisabledException::class.java) { selectedStudioId("disabled") }
        assertEquals("Video Tab is disabled", error.message)
    }
}
