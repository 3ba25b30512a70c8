/*
 * Builds the location picker view model by hand, giving its interactors two fake repositories and
 * resolving everything else from the Koin context that is already running. Each test then drives
 * the model through Robolectric's main looper. The location fake always returns the same two
 * entries and throws IOException for the global settings. `setUp` observes both LiveData streams,
 * and the tests poll their values with `await` until the expected value appears. One test checks
 * order, distance text, selection and favourites before and after the map is centred. The other
 * checks that a choice whose settings fetch fails ends in a failure state.
 */
package com.weldaza.fma.feature.location.presentation.viewmodel

import android.os.Looper
import app.analytics.Analytics
import app.model.WapLocationEntity
import app.repository.DataSource
import app.repository.GlobalSettingsRepository
import app.repository.ReminderRepository
import com.weldaza.fma.core.di.gymIdStorageQualifier
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.location.domain.interactor.GetLocationSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.splash.domain.interactor.FetchRemoteConfig
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import location.LocationState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import query.LocationQuery
import java.io.IOException

/**
 * The location picker's list rules and a choice that fails, on the app's Koin graph. The owner's locations come from
 * a plain repository: the real one needs the Room database, which isn't in the build yet.
 */
@RunWith(RobolectricTestRunner::class)
class LocationPickerV2ViewModelTest {
    /**
     * Every field except id, name and coordinates is fixed, and the seventh argument is id minus
     * 100, so 101 gives 1 and 102 gives 2.
     */
    private fun location(id: Long, name: String, lat: Double, lng: Double) =
        WapLocationEntity(id, name, "USA", "Springfield", "IL", "", -99, id - 100, lat, lng, false)

    /**
     * Only `getLocationListSuspend` and `getGlobalSettingsSuspend` have behaviour. Every other
     * member throws `IllegalStateException` through `error`, so any path that reaches them fails
     * the test at once.
     */
    private val repository = object : GlobalSettingsRepository {
        override suspend fun getLocationListSuspend(params: LocationQuery, source: DataSource?) =
            listOf(location(101, "Weldaza Downtown", 39.799, -89.644), location(102, "Weldaza Riverside", 39.781, -89.669))
        // The second test expects this IOException to come back inside a `LocationFailure` after
        // `selectGym`.
        override suspend fun getGlobalSettingsSuspend(ownerId: Int, source: DataSource?) = throw IOException("offline")
        override fun getGlobalSettings(ownerId: Int, source: DataSource?) = error("unused")
        override suspend fun getOwnerSettings(ownerId: Int) = error("unused")
        override fun getLocationList(params: LocationQuery, source: DataSource?) = error("unused")
        override fun getLocation(gymId: Int, source: DataSource?) = error("unused")
        override suspend fun getLocationSuspend(gymId: Int, source: DataSource?) = error("unused")
    }
    /**
     * The same fake goes to both `GetWapLocationsV2` and `UpdateLocationFavoriteStatus`.
     * `getReminderIds` returns only 102, and the first test expects Riverside (102) to be the
     * favourite and Downtown not.
     */
    private val favorites = object : ReminderRepository {
        override suspend fun cancelReminders(ids: List<Long>) {}
        override suspend fun getReminderIds() = listOf(102L)
        override suspend fun cancelReminder(id: Long) {}
    }
    private lateinit var viewModel: LocationPickerV2ViewModel

    @Before
    fun setUp() {
        val koin = GlobalContext.get()
        // The other constructor arguments are resolved by type from Koin, and
        // `gymIdStorageQualifier` picks the binding registered under that qualifier.
        viewModel = LocationPickerV2ViewModel(
            GetWapLocationsV2(koin.get(), repository, favorites),
            InitializeApplicationData(
                koin.get(), koin.get(), koin.get(gymIdStorageQualifier), repository,
                GetLocationSettings(repository, koin.get()), FetchRemoteConfig(koin.get()), koin.get()
            ),
            UpdateLocationFavoriteStatus(favorites, DispatcherProvider()),
            koin.get()
        )
        // An empty observer makes each LiveData active, which transformed or builder LiveData need
        // before they produce values. `await` then reads `value` directly.
        viewModel.locations.observeForever { }
        viewModel.events.observeForever { }
    }

    /**
     * Clearing the global Koin context keeps the next test from reusing this test's graph.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Polls up to 200 times, about 5 seconds of sleeping in all. Each round drains the paused main
     * looper and returns the first non-null read, then sleeps 25 ms so background work can post
     * back. After the last round it throws.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        error("nothing came")
    }

    @Test
    fun listsTheLocationsNearestFirstOnceTheMapHasACentre() {
        // `takeIf` skips both null and empty emissions. Before the map has a centre, both
        // distances are empty and the first entry is selected.
        val listed = await { viewModel.locations.value?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Weldaza Downtown", "Weldaza Riverside"), listed.map { it.location.locationName })
        assertEquals(listOf("", ""), listed.map { it.distanceDisplay })
        assertEquals(listOf(true, false), listed.map { it.isSelected })
        assertEquals(listOf(false, true), listed.map { it.location.isFavorite })

        // Centred by Riverside: it comes first, each with its distance in miles (US locale); with nothing chosen,
        // the first is marked
        viewModel.centerMap(39.78, -89.67)
        // Waiting for id 102 to come first is waiting for the re-sort after `centerMap`. The
        // centre (39.78, -89.67) is about 0.09 mi from Riverside (39.781, -89.669) and about 1.9
        // mi from Downtown (39.799, -89.644), which round to 0.1 and 1.9.
        val sorted = await { viewModel.locations.value?.takeIf { it.first().location.id == 102L } }
        assertEquals(listOf("0.1", "1.9"), sorted.map { it.distanceDisplay })
        // The selection follows the first entry of the new order, so it moves from Downtown to
        // Riverside.
        assertEquals(listOf(true, false), sorted.map { it.isSelected })
    }

    @Test
    fun aChoiceWhoseSettingsCannotLoadIsReportedAsAFailure() {
        // Index 1 of the unsorted list is Riverside, id 102.
        val riverside = await { viewModel.locations.value?.getOrNull(1) }.location

        viewModel.selectGym(riverside, Analytics.Screens.selectLocationListViewScreen, "app-launch")

        // `LocationLoading` is skipped, so the state read here is the one that follows it.
        val state = await { viewModel.events.value?.takeIf { it != LocationState.LocationLoading } }
        assertTrue((state as LocationState.LocationFailure).error is IOException)
    }
}
