package com.weldaza.fma.feature.book.data

import androidx.preference.PreferenceManager
import app.model.BookingStatus
import backend.StudioBackend
import classes.ClassRepository
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.state.ClassListState

/** The chosen studio's class schedule, through the app's Koin graph against the stand-in backend's classes API. */
@RunWith(RobolectricTestRunner::class)
class ClassScheduleTest {
    private val backend = StudioBackend.fromFile().start()

    private fun schedule(siteId: String? = null, includeUnavailable: Boolean? = null): ClassListState? {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        val koin = GlobalContext.get()
        return runBlocking {
            val location = koin.get<GetSelectedLocation>().fetchSelectedLocation()
            koin.get<ClassRepository>().getClasses(
                siteId ?: location.siteId.toString(), location.locationId, null, null,
                "2026-12-14T00:00:00", "2026-12-14T23:59:59", includeUnavailable
            )
        }
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun theChosenStudiosClassesOfTheDayLoadWithTheirOpenSpots() {
        val classes = (schedule() as ClassListState.Success).classEntityList

        assertEquals(listOf("Morning Flow Yoga", "Spin Express"), classes.map { it.name })
        assertEquals(listOf(BookingStatus.Bookable(9), BookingStatus.Bookable(1)), classes.map { it.bookabilityState })
        assertEquals("Weldaza Downtown", classes[0].location.locationName)
    }

    @Test
    fun cancelledClassesComeOnlyWhenUnavailableOnesAreAskedFor() {
        val classes = (schedule(includeUnavailable = true) as ClassListState.Success).classEntityList

        assertEquals(BookingStatus.Cancelled, classes.single { it.name == "Evening Pilates" }.bookabilityState)
    }

    @Test
    fun anUnknownSiteGivesTheApisMessageAndAnUnreachableBackendAnError() {
        assertEquals("Site 5 not found", (schedule(siteId = "5") as ClassListState.Error).message)

        backend.stop()
        assertEquals(ClassListState.Error::class, schedule()!!::class)
    }
}
