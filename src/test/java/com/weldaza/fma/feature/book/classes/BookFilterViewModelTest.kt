/*
 * Exercises BookFilterViewModel from the app's Koin graph, with the default preferences pointed at
 * a running StudioBackend, owner 1 and gym 101 before any lookup. One test waits for the status
 * and enabled switches to turn true and checks that status is still true after reset. The other
 * builds a day-keyed class map from the repository's classes with reassigned instructors and runs
 * filterClassList against it. It also checks that the chosen instructors carry over to a later
 * call with null until reset clears them.
 */
package com.weldaza.fma.feature.book.classes

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager
import app.model.StaffAssignment
import app.model.StaffEntity
import backend.StudioBackend
import classes.ClassRepository
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import kotlinx.coroutines.runBlocking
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
import ui.state.ClassListState
import java.time.LocalDate

/** The Book tab's filter: its display switches from the chosen studio's settings, and its instructor filter. */
@RunWith(RobolectricTestRunner::class)
class BookFilterViewModelTest {
    private val backend = StudioBackend.fromFile().start()
    /**
     * A getter rather than a stored value, so each access reads the Koin context that is current
     * at that moment.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // commit writes synchronously, so the base URL and the ids are stored before any test
        // resolves objects from Koin.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, and returns true as soon
     * as the value is true. Otherwise it returns whatever value is left, so a false or null shows
     * up in the assertion.
     */
    private fun LiveData<Boolean>.settled(): Boolean? {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (value == true) return true
            Thread.sleep(10)
        }
        return value
    }

    @Test
    fun theSwitchesFollowTheSiteAndLocationSettings() {
        val viewModel = koin.get<BookFilterViewModel>()

        // the site's SubstituteInRed setting, from the backend's site settings
        assertEquals(true, viewModel.statusStateLive.settled())
        assertEquals(true, viewModel.enabledStateLive.settled())

        viewModel.reset()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.statusStateLive.settled())
    }

    @Test
    fun theInstructorFilterKeepsTheCheckedInstructorsClassesAndRemembersThem() {
        val monday = LocalDate.of(2026, 12, 14)
        val classes = runBlocking {
            koin.get<ClassRepository>().getClasses("-99", 1, null, null, "2026-12-14T00:00:00", "2026-12-14T23:59:59", null)
        } as ClassListState.Success
        val mia = StaffEntity(11, "Mia Lopez", "Mia", "Lopez")
        val sam = StaffEntity(12, "Sam Ortiz", "Sam", "Ortiz")
        // Destructuring takes the first two classes of the day, so the repository must return at
        // least two.
        val (yoga, spin) = classes.classEntityList
        // Monday holds three classes: the first instructor's two, one named and one as substitute,
        // and a copy with a new id and name for the second instructor. Tuesday maps to null to
        // cover a day with no list.
        val byDate = mapOf(
            monday to listOf(
                yoga.copy(instructor = StaffAssignment.Named(mia)),
                spin.copy(instructor = StaffAssignment.Substitute(mia)),
                yoga.copy(classId = 1009, name = "Evening Yoga", instructor = StaffAssignment.Named(sam)),
            ),
            monday.plusDays(1) to null,
        )
        val viewModel = koin.get<BookFilterViewModel>()

        // with none checked every class stays
        assertEquals(byDate, viewModel.filterClassList(null, byDate))

        val miasClasses = viewModel.filterClassList(listOf(mia), byDate)
        assertEquals(listOf("Morning Flow Yoga", "Spin Express"), miasClasses[monday]!!.map { it.name })
        // a day without a list keeps none
        assertEquals(true, miasClasses.containsKey(monday.plusDays(1)) && miasClasses[monday.plusDays(1)] == null)

        // the checked instructors are kept for the next filtering
        assertEquals(listOf("Evening Yoga"), viewModel.filterClassList(listOf(sam), byDate)[monday]!!.map { it.name })
        assertEquals(listOf("Evening Yoga"), viewModel.filterClassList(null, byDate)[monday]!!.map { it.name })

        // reset forgets the remembered instructors, so a null filter again returns the map
        // unchanged.
        viewModel.reset()
        assertEquals(byDate, viewModel.filterClassList(null, byDate))
    }
}
