/*
 * Builds the studio data from a JSON file, starts a StudioBackend on it, points the app's
 * preferences at its URL and stores a signed-in token, then hosts the bottom_nav graph in a bare
 * FragmentActivity, starting at AppointmentBookableItemsFragment for one session type. Tests read
 * the fragment's view models directly, navigate to AppointmentDetailFragment, and check dialogs,
 * toasts and the appointments the backend writes back into the same JSON object. Every date is
 * counted from nextWeek, the coming Sunday, so weekdays line up with the staff's availability
 * whatever today is. The last test instead goes through StudioAppStart and the home screen.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import android.os.Looper
import app.model.BookingState
import appointmentbooking.AppointmentRequest
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookAppointment
import kotlinx.coroutines.runBlocking
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import androidx.appcompat.app.AlertDialog
import com.weldaza.fma.feature.book.AppointmentDetailFragment
import com.weldaza.fma.feature.book.presentation.AppointmentState
import com.weldaza.fma.feature.profile.ProfileDirections
import com.mindbodyonline.domain.VisitCancelStatus
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.ComposeScreenNodes
import testing.StudioAppStart
import testing.enableDebouncedClicks
import testing.endOpenedActivities
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import app.schedule.SchedulingState
import backend.StudioBackend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.bsma.R
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.temporal.TemporalAdjusters
import java.util.Base64

/**
 * A service's bookable appointment times, on the screen of the tab graph that shows them, for a signed-in member of
 * studio 101 against the stand-in backend (Sam offers Sports Massage Monday, Wednesday and Friday 9-12, Ada Tuesday,
 * Thursday and Saturday 14-17; nobody on Sunday).
 */
@RunWith(RobolectricTestRunner::class)
class AppointmentBookableTimesTest {
    /**
     * Nullable so tearDown can run even when a test never started a backend.
     */
    private var backend: StudioBackend? = null
    /**
     * next() is strict, so on a Sunday this is the Sunday seven days later; plusDays(1) is that
     * week's Monday and plusDays(6) its Saturday.
     */
    private val nextWeek = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SUNDAY))

    /**
     * Polls up to 300 times, idling the main looper before each read and sleeping 20 ms after a
     * null, about six seconds of sleep in all, then throws AssertionError.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value")
    }

    private lateinit var studio: JsonObject
    private lateinit var host: NavHostFragment

    private fun showTimes(data: JsonObject.() -> Unit = {}): AppointmentBookableItemsFragment {
        // The file is read relative to the working directory, and the test's edits are applied
        // before the backend starts serving it.
        studio = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject.apply(data)
        backend = StudioBackend(studio).start()
        // commit() writes synchronously, so the backend URL and the owner and gym ids are in place
        // before any fragment reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend!!.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        // Base64url without padding, the encoding a JWT's header and payload use.
        val part = { json: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()) }
        // An unsigned token: an alg none header, a claims payload and an empty signature after the
        // last dot; its sub matches the user id the booking test sends.
        val token = "${part("""{"alg":"none"}""")}.${part("""{"sub":"12","email":"ana.silva@example.com","firstName":"Ana","lastName":"Silva"}""")}."
        // Stored with a 3600-second lifetime.
        GlobalContext.get().get<AuthCacheService>(userStorageQualifier).setToken(AccessToken(token, 3600, null, null, "Bearer"))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The bottom_nav graph's start destination is replaced, so the graph opens straight on the
        // bookable times.
        val graph = host.navController.navInflater.inflate(R.navigation.bottom_nav)
            .apply { setStartDestination(R.id.appointmentBookableItemsFragment) }
        // The session type goes in as the start destination's argument; its 60-minute length is
        // what each listed time's duration is checked against.
        host.navController.setGraph(graph, bundleOf("sessionType" to SessionType(id = 301, name = "Sports Massage", defaultTimeLength = 60)))
        // Waits until the nav host's primary fragment is the times screen.
        return await { host.childFragmentManager.primaryNavigationFragment as? AppointmentBookableItemsFragment }
    }

    /**
     * Waits until the view model's state is a schedule whose map has an entry for this date, so
     * asking for Saturday waits for the whole week to load.
     */
    private fun AppointmentBookableItemsFragment.schedule(date: LocalDate): Map<LocalDate, List<ScheduleItem>> = await {
        (bookableTimesViewModel.state.value as? SchedulingState.Schedule)?.scheduleItemsList?.takeIf { it.containsKey(date) }
    }

    private fun openedDetail(): AppointmentDetailFragment =
        await { host.childFragmentManager.primaryNavigationFragment as? AppointmentDetailFragment }

    /**
     * Waits until the detail's view model has appointment data.
     */
    private fun AppointmentDetailFragment.shown(): AppointmentState = await { viewModel.appointmentData.value }

    /**
     * single() fails unless exactly one appointment is stored.
     */
    private fun storedAppointment() = studio.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("appointments").single().asJsonObject

    /**
     * Each time as staff name and start time, such as Sam Ortiz 09:00.
     */
    private fun List<ScheduleItem>.times() = map { "${it.staff?.name} ${it.localStartDateTime?.toLocalTime()}" }

    /** Ana's client record with the site's waiver signed and every field the site requires. */
    private fun JsonObject.completeAnasProfile() = getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("clients")[0].asJsonObject.run {
        addProperty("liabilityRelease", true)
        addProperty("referredBy", "Friend")
    }

    /** Opens Monday's first time and taps the detail's book (or request) button. */
    private fun AppointmentBookableItemsFragment.bookMondaysTime(button: String) {
        // Waits for the week through Saturday, takes Monday's only time and opens it.
        navigateToBookableTimes(schedule(nextWeek.plusDays(6)).getValue(nextWeek.plusDays(1)).single())
        // The detail's data is awaited before the button, so the tap acts on a loaded appointment.
        openedDetail().shown()
        await { ComposeScreenNodes.texts(requireActivity()).takeIf { button in it } }
        ComposeScreenNodes.tap(requireActivity(), button)
    }

    @After
    fun tearDown() {
        // Activities end before the backend stops, and Koin stops last.
        endOpenedActivities()
        backend?.stop()
        stopKoin()
    }

    @Test
    fun theTimesOfEachDayOfTheWeeksShownWithTheEmptyDays() {
        val fragment = showTimes()

        // Opened on today, the times run through the end of next week; each day has its staff's first time
        val week = fragment.schedule(nextWeek.plusDays(6))
        // Sunday is present in the map but empty.
        assertEquals(listOf<String>(), week.getValue(nextWeek).times())
        assertEquals(listOf("Sam Ortiz 09:00"), week.getValue(nextWeek.plusDays(1)).times())
        assertEquals(listOf("Ada King 14:00"), week.getValue(nextWeek.plusDays(2)).times())
        assertEquals(listOf("Ada King 14:00"), week.getValue(nextWeek.plusDays(6)).times())

        // A day picked in a later week loads that week
        val later = nextWeek.plusWeeks(2).plusDays(3)
        fragment.calendarViewModel.setSelectedDate(later)
        val laterWeeks = fragment.schedule(later)
        assertEquals(listOf("Sam Ortiz 09:00"), laterWeeks.getValue(later).times())
        assertEquals(60, laterWeeks.getValue(later).single().staffDuration)
        assertEquals(LocalTime.of(11, 0), laterWeeks.getValue(later).single().localEndDateTime?.toLocalTime())
    }

    @Test
    fun theStaffFilterKeepsTheChosenStaffsTimes() {
        val fragment = showTimes()
        fragment.schedule(nextWeek.plusDays(6))
        assertEquals(listOf("Ada King", "Sam Ortiz"), fragment.filterViewModel.allStaff.map { it.name })

        // Only Ada is kept, so Monday, one of Sam's days, becomes empty.
        fragment.applyStaffSelection(fragment.filterViewModel.allStaff.filter { it.name == "Ada King" })

        val filtered = fragment.schedule(nextWeek.plusDays(6))
        assertEquals(listOf<String>(), filtered.getValue(nextWeek.plusDays(1)).times())
        assertEquals(listOf("Ada King 14:00"), filtered.getValue(nextWeek.plusDays(2)).times())
        // One staff member selected.
        assertEquals(1, fragment.filterViewModel.selectedStaffCount.value)
    }

    @Test
    fun aStudioThatStartsAppointmentsByBookTimeListsEachTime() {
        val fragment = showTimes {
            // With this setting each hour of Sam's 9 to 12 window is its own time for a 60-minute
            // session: 09:00, 10:00 and 11:00.
            getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("settings").add(
                JsonParser.parseString("""{"name":"AppointmentStartByBookTime","value":true,"valueType":"Boolean"}""")
            )
        }

        val week = fragment.schedule(nextWeek.plusDays(6))
        assertEquals(listOf("Sam Ortiz 09:00", "Sam Ortiz 10:00", "Sam Ortiz 11:00"), week.getValue(nextWeek.plusDays(1)).times())
        assertTrue(week.getValue(nextWeek.plusDays(1)).all { it.staffDuration == 60 })
    }

    @Test
    fun aTappedTimeOpensItsDetail() {
        val times = showTimes()
        val monday = times.schedule(nextWeek.plusDays(6)).getValue(nextWeek.plusDays(1)).single()

        times.navigateToBookableTimes(monday)

        val shown = openedDetail().shown() as AppointmentState.BookableAppointment
        assertEquals("Sports Massage", shown.scheduleItem.sessionType?.name)
        assertEquals("Sam Ortiz", shown.scheduleItem.staff?.name)
        // The detail's start time is the tapped time's start.
        assertEquals(monday.localStartDateTime, await { openedDetail().viewModel.startTime.value })
    }

    @Test
    fun aBookedAppointmentOpensFromTheProfileAndALateCancelWarnsFirst() {
        // Within a fortnight of its start, cancelling an appointment is late
        showTimes { getAsJsonArray("sites")[0].asJsonObject.addProperty("lateCancelHours", 24 * 14) }
        val start = nextWeek.plusDays(1).atTime(9, 0)
        // Converts wall-clock times to Date using the device's zone.
        val date = { time: LocalDateTime -> Date.from(time.atZone(ZoneId.systemDefault()).toInstant()) }
        // Booked straight through the interactor with no screen involved; the cast throws if the
        // result is not Booked.
        val booked = runBlocking {
            GlobalContext.get().get<BookAppointment>()
                .execute(AppointmentRequest("301", "12", "1", date(start), date(start.plusMinutes(60)), ""))
        } as BookingState.Booked

        // The profile schedule's appointment row opens the booked appointment
        host.navController.navigate(ProfileDirections.appointmentDetails(booked.appointment.id, -99, "profile"))
        val detail = openedDetail()
        val shown = detail.shown() as AppointmentState.BookedAppointment
        assertEquals("Sports Massage", shown.scheduleItem.sessionType?.name)
        assertEquals("Sam Ortiz", shown.scheduleItem.staff?.name)
        assertEquals(VisitCancelStatus.CANCELLABLE_LATE, shown.visitCancelStatus)

        // The primary action of a booked appointment is cancel, which first shows the late-cancel
        // prompt.
        detail.viewModel.primaryAction()
        val prompt = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(
            "Cancelling your Sports Massage appointment now is a late cancellation and may cost you the visit. Cancel anyway?",
            prompt.findViewById<TextView>(android.R.id.message)?.text.toString()
        )
        // Nothing changes in the data until the prompt is confirmed.
        assertEquals("Booked", storedAppointment()["status"].asString)
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertEquals("Your appointment is cancelled", await { ShadowToast.getTextOfLatestToast() })
        // Confirming stores the appointment as LateCancelled.
        assertEquals("LateCancelled", storedAppointment()["status"].asString)
    }

    @Test
    fun aMemberWithHerProfileCompleteBooksATimeWhichCantThenBeBookedAgain() {
        val times = showTimes { completeAnasProfile() }

        times.bookMondaysTime("Book appointment")
        assertEquals("Your appointment is booked: Sports Massage", await { ShadowToast.getTextOfLatestToast() })
        assertEquals(listOf("12 Booked"), studio.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("appointments")
            .map { "${it.asJsonObject["userId"].asString} ${it.asJsonObject["status"].asString}" })

        // Back on the times, the same time (as shown before the booking) is refused
        times.bookMondaysTime("Book appointment")
        val refusal = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals("This time is no longer available. Choose another time.", refusal.findViewById<TextView>(android.R.id.message)?.text.toString())
        // The refusal leaves only the first appointment stored.
        assertEquals(1, studio.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("appointments").size())
    }

    @Test
    fun aSiteThatOnlyTakesRequestsGetsARequest() {
        val times = showTimes {
            completeAnasProfile()
            getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("settings").add(
                JsonParser.parseString("""{"name":"AppointmentRequestsOnly","value":true,"valueType":"Boolean"}""")
            )
        }

        // The request-only setting relabels the detail's button as Request appointment.
        times.bookMondaysTime("Request appointment")
        await { ShadowToast.getTextOfLatestToast() }
        // The stored appointment has status Requested rather than Booked.
        assertEquals("Requested", storedAppointment()["status"].asString)
    }

    @Test
    fun theHomesNextAppointmentCardOpensItsDetail() {
        // Another launch helper, for going through the home screen; its appointment data is edited
        // before launch.
        val start = StudioAppStart()
        val monday = nextWeek.plusDays(1)
        start.data.getAsJsonArray("sites")[0].asJsonObject.add("appointments", JsonParser.parseString(
            """[{"id": 9001, "userId": "12", "sessionTypeId": 301, "programId": 30, "staffId": 12, "locationId": 1,
                "start": "${monday}T09:00:00", "end": "${monday}T10:00:00", "notes": "", "status": "Booked"}]"""
        ))
        // try/finally stops the launch even when an assertion fails.
        try {
            val next = start.launch(gymId = 101)
            start.signInMember()
            val tabs = start.open(BottomNavigationActivity::class.java, next)
            val home = start.await { tabs.findViewById<RecyclerView>(R.id.recycler_view) }
            // Searches only the home list's laid-out children for a card showing the session
            // type's name.
            val card = start.await {
                (0 until home.childCount).map { home.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(R.id.visit_name)?.text?.toString() == "Sports Massage" }
            }
            enableDebouncedClicks()
            card.performClick()

            // The activity's nav host holds the detail fragment the card opens.
            val host = tabs.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val detail = start.await { host.childFragmentManager.primaryNavigationFragment as? AppointmentDetailFragment }
            val shown = start.await { detail.viewModel.appointmentData.value } as AppointmentState.BookedAppointment
            assertEquals("Sam Ortiz", shown.scheduleItem.staff?.name)
            // No lateCancelHours edit here, so cancelling this appointment is not late.
            assertEquals(VisitCancelStatus.CANCELLABLE, shown.visitCancelStatus)
        } finally {
            start.stop()
        }
    }
}
