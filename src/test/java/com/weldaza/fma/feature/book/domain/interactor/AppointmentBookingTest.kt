/*
 * Drives the appointment interactors from the Koin graph against a StudioBackend built from
 * stubs/backend/studio.json, which signIn may change first. signIn must run at the start of every
 * test: it starts the backend, writes the base URL, owner and gym preferences, and stores an
 * access token for user 12. The helpers then call suspend interactors under runBlocking. The
 * assertions compare the bookable ranges left for staff 12 before and after each booking or
 * cancellation, or read the appointment data the backend keeps in the parsed JSON.
 */
package com.weldaza.fma.feature.book.domain.interactor

import androidx.preference.PreferenceManager
import app.data.params.CancelAppointmentParam
import app.model.BookingState
import app.model.BookingState2
import app.schedule.BookableTimesResult
import appointmentbooking.AppointmentRequest
import backend.StudioBackend
import booking.GetStaffBookableTimeRangesParam
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.book.appointment.domain.interactor.GetBookableTimes
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookAppointment
import com.weldaza.fma.model.SessionType
import kotlinx.coroutines.runBlocking
import org.junit.After
import params.ActiveSessionTimesParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Base64
import java.util.Date

/**
 * Booking, viewing and cancelling an appointment through the app's Koin graph against the stand-in backend, for the
 * signed-in member of studio 101 (Sam offers Sports Massage, 60 minutes, on Mondays 9-12).
 */
@RunWith(RobolectricTestRunner::class)
class AppointmentBookingTest {
    /**
     * Nullable so that tearDown can skip stopping it when a test fails before signIn starts it.
     */
    private var backend: StudioBackend? = null
    /**
     * The same parsed object the backend is built from, so the tests can read the appointments it
     * stores and edit them in place.
     */
    private lateinit var studio: JsonObject
    private val koin get() = GlobalContext.get()
    /**
     * The next Monday after today, never today itself, so the booked times lie in the future.
     */
    private val monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY))

    private fun signIn(requestsOnly: Boolean = false) {
        studio = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
        if (requestsOnly) {
            // Adds an AppointmentRequestsOnly setting to the first site before the backend is
            // built, so that the backend stores a booking as a request.
            studio.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("settings").add(
                JsonParser.parseString("""{"name":"AppointmentRequestsOnly","value":true,"valueType":"Boolean"}""")
            )
        }
        backend = StudioBackend(studio).start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend!!.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        // Encodes each JSON part as unpadded URL-safe Base64, the JWT segment form. The token has
        // an alg none header, a payload with subject 12 and an empty signature after the final
        // dot.
        val part = { json: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()) }
        val token = "${part("""{"alg":"none"}""")}.${part("""{"sub":"12","email":"ana.silva@example.com","firstName":"Ana","lastName":"Silva"}""")}."
        // Storing it in the user-qualified auth cache signs the member in for the interactor calls
        // that follow.
        koin.get<AuthCacheService>(userStorageQualifier).setToken(AccessToken(token, 3600, null, null, "Bearer"))
    }

    @After
    fun tearDown() {
        backend?.stop()
        stopKoin()
    }

    private fun book(start: LocalDateTime): BookingState = runBlocking {
        // Converts local times to Date in the system zone. The request spans 60 minutes from
        // start, so a 10:00 start ends at 11:00, with the fixed ids 301, 12 and 1.
        val date = { time: LocalDateTime -> Date.from(time.atZone(ZoneId.systemDefault()).toInstant()) }
        koin.get<BookAppointment>().execute(
            AppointmentRequest("301", "12", "1", date(start), date(start.plusMinutes(60)), "Left shoulder")
        )
    }

    /** Sam's bookable ranges on [day], as "start-end" times. */
    private fun samsRanges(day: LocalDate): List<String> = runBlocking {
        val param = GetStaffBookableTimeRangesParam(
            SessionType(id = 301, name = "Sports Massage", defaultTimeLength = 60), "${day}T00:00:00", "${day}T23:59:59"
        )
        // The cast fails the test on anything but Success. Ranges are keyed by staff id 12 and
        // then by the day's ISO date, and a missing key gives an empty list. Only the time after T
        // is kept, so 2026-12-14T09:00:00 becomes 09:00:00.
        val times = (koin.get<GetBookableTimes>()(param) as BookableTimesResult.Success).response
        times.bookableTimeRanges?.get("12")?.get("$day").orEmpty()
            .map { "${it.startDateTime.substringAfter("T")}-${it.endDateTime.substringAfter("T")}" }
    }

    @Test
    fun aBookedTimeIsTheMembersAndCanNotBeBookedTwice() {
        signIn()

        val booked = book(monday.atTime(10, 0)) as BookingState.Booked

        assertEquals("${monday}T10:00:00", booked.appointment.startDateTime)
        // The 10:00 to 11:00 booking splits the 09:00 to 12:00 hours into the two ranges left
        // around it.
        assertEquals(listOf("09:00:00-10:00:00", "11:00:00-12:00:00"), samsRanges(monday))
        assertTrue(runBlocking { koin.get<GetAppointment>()(booked.appointment.id) } is BookingState2.Selected)
        // The time taken: the studio refuses it, which the app reads as a time no longer valid
        assertTrue(book(monday.atTime(10, 30)) is BookingState.Loading)
    }

    @Test
    fun aStudioThatTakesRequestsOnlyRecordsARequest() {
        signIn(requestsOnly = true)

        val requested = book(monday.atTime(9, 0)) as BookingState.Booked

        val stored = studio.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("appointments").single().asJsonObject
        // The single stored appointment carries the id the booking returned and the status
        // Requested.
        assertEquals(requested.appointment.id, stored["id"].asLong)
        assertEquals("Requested", stored["status"].asString)
    }

    @Test
    fun cancellingFreesTheTimeAndOnlyOnce() {
        signIn()
        val booked = book(monday.atTime(9, 0)) as BookingState.Booked

        val cancel = { runBlocking { koin.get<CancelAppointment>()(CancelAppointmentParam(booked.appointment.id)) } }

        // The first cancel reports true and restores the whole 09:00-12:00 range; the second has
        // nothing left to cancel and reports false.
        assertEquals(true, (cancel() as Result2.SuccessResult).value)
        assertEquals(listOf("09:00:00-12:00:00"), samsRanges(monday))
        assertEquals(false, (cancel() as Result2.SuccessResult).value)
    }

    @Test
    fun theActiveSessionTimesAreTheStepsOfTheStaffsHours() {
        signIn()
        val date = { time: LocalDateTime -> Date.from(time.atZone(ZoneId.systemDefault()).toInstant()) }

        val times = runBlocking {
            koin.get<GetActiveSessionTimes>()(ActiveSessionTimesParam("301", date(monday.atStartOfDay()), date(monday.atTime(23, 59))))
        }

        // Half-hour steps from 09:00 up to but not including 12:00, so 11:30 is the last.
        val expected = listOf("09:00", "09:30", "10:00", "10:30", "11:00", "11:30").map { monday.atTime(LocalTime.parse(it)) }
        assertEquals(expected, times.map { LocalDateTime.ofInstant(it.dateTime.toInstant(), ZoneId.systemDefault()) })
    }

    @Test
    fun anotherMembersAppointmentIsNotFound() {
        signIn()
        val booked = book(monday.atTime(9, 0)) as BookingState.Booked
        // Reassigns the stored appointment to user 99 in the shared data, so the lookup for
        // signed-in user 12 finds nothing and returns Idle.
        studio.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("appointments")[0].asJsonObject.addProperty("userId", "99")

        assertEquals(BookingState2.Idle, runBlocking { koin.get<GetAppointment>()(booked.appointment.id) })
    }
}
