/*
 * Starts a local backend from the studio JSON file and stores its base URL, owner 1 and gym 101 in
 * the default preferences. It then takes the quick picker view model from the running Koin graph.
 * The tests call the model's actions and poll its LiveData with `await` until results arrive. One
 * test checks the listed names, the current id, and that favouriting the second entry moves it to
 * the top. The other checks that selecting 102 ends in `LocationEmpty` and writes 102 to the gym
 * id preference.
 */
package com.weldaza.fma.feature.location.presentation.viewmodel

import android.os.Looper
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.google.gson.JsonParser
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import location.LocationState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The location quick picker through the app's Koin graph against the stand-in backend (studio 101 chosen). */
@RunWith(RobolectricTestRunner::class)
class LocationQuickPickerViewModelTest {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    private lateinit var backend: StudioBackend
    private lateinit var viewModel: LocationQuickPickerViewModel

    /**
     * Runs up to 200 rounds of draining the main looper and sleeping 25 ms. It fails with
     * `AssertionError`, so a timeout is reported as a test failure.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no value")
    }

    @Before
    fun setUp() {
        backend = StudioBackend(JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject).start()
        // `commit` writes synchronously, so these values are in place before the view model is
        // resolved on the next line.
        preferences.edit().putString(ENVIRONMENT_BASE_URL, backend.baseUrl)
            .putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        viewModel = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun listsTheOwnersLocationsWithTheChosenOneAndPutsAFavouriteFirst() {
        viewModel.getSearchRecords()
        assertEquals(listOf("Weldaza Downtown", "Weldaza Riverside"), await { viewModel.userLocations.value }.map { it.name })
        // Read without waiting: the current id is expected to be set once the list has arrived.
        assertEquals(101L, viewModel.currentLocationId.value)

        viewModel.favoriteLocation(viewModel.userLocations.value!![1])
        // Waiting until the first entry is a favourite covers the re-sort. The expected order then
        // puts 102 ahead of 101.
        val favouriteFirst = await { viewModel.userLocations.value?.takeIf { it.first().isFavorite } }
        assertEquals(listOf(102L to true, 101L to false), favouriteFirst.map { it.id to it.isFavorite })
    }

    @Test
    fun choosingAnotherLocationStoresItForTheTabsToReload() {
        viewModel.selectLocation(locations.LocationItem2(102, "Weldaza Riverside", "IL", false))
        // `LocationLoading` is skipped, and the settled state is expected to be `LocationEmpty`.
        assertEquals(LocationState.LocationEmpty, await { viewModel.locationState.value?.takeIf { it != LocationState.LocationLoading } })
        assertEquals(102, preferences.getInt("gym_id_key", 0))
    }
}
