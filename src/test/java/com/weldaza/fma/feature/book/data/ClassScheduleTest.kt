package com.weldaza.fma.feature.book.data

import android.os.Looper
import androidx.preference.PreferenceManager
import app.model.BookingStatus
import backend.StudioBackend
import classes.ClassRepository
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.book.classes.BookClassesViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.state.ClassListState
import ui.state.ScreenState
import java.time.LocalDate

/** The chosen studio's class schedule, through the app's Koin graph against the stand-in backend's classes API. */
@RunWith(RobolectricTestRunner::class)
class ClassScheduleTest {
    private val backend = StudioBackend.fromFile().start()
    private val monday = LocalDate.of(2026, 12, 14)

    private fun koin(): Koin {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        return GlobalContext.get()
    }

    private fun BookClassesViewModel.loadWeekOf(date: LocalDate): ScreenState {
        fetchClasses(date)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            status.value.let { if (it !is ScreenState.Loading) return it!! }
            Thread.sleep(10)
        }
        return status.value!!
    }

    private fun monday(siteId: String, includeUnavailable: Boolean? = null) = runBlocking {
        koin().get<ClassRepository>().getClasses(
            siteId, 1, null, null, "2026-12-14T00:00:00", "2026-12-14T23:59:59", includeUnavailable
        )
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun theChosenStudiosWeekOfClassesFillsTheSchedule() {
        val viewModel = koin().get<BookClassesViewModel>()

        assertEquals(ScreenState.Retry, viewModel.loadWeekOf(monday))
        assertEquals(listOf("Morning Flow Yoga", "Spin Express"), viewModel.classesByDate[monday]!!.map { it.name })
        assertEquals(listOf(BookingStatus.Bookable(9), BookingStatus.Bookable(1)),
            viewModel.classesByDate[monday]!!.map { it.bookabilityState })
        assertEquals(listOf("Strength Basics"), viewModel.classesByDate[monday.plusDays(1)]!!.map { it.name })
        assertEquals(7, viewModel.classesByDate.size)
        assertEquals("Weldaza Downtown", viewModel.classesByDate[monday]!![0].location.locationName)
    }

    @Test
    fun cancelledClassesComeOnlyWhenUnavailableOnesAreAskedFor() {
        val classes = (monday("-99", includeUnavailable = true) as ClassListState.Success).classEntityList

        assertEquals(BookingStatus.Cancelled, classes.single { it.name == "Evening Pilates" }.bookabilityState)
    }

    @Test
    fun anUnknownSiteGivesTheApisMessageAndAnUnreachableBackendAnErrorScreen() {
        assertEquals("Site 5 not found", (monday("5") as ClassListState.Error).message)

        val viewModel = koin().get<BookClassesViewModel>()
        viewModel.loadWeekOf(monday)
        backend.stop()
        assertEquals(ScreenState.Error::class, viewModel.loadWeekOf(monday.plusWeeks(1))::class)
    }
}
