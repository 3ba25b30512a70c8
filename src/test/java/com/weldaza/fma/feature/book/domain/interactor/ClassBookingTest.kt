/*
 * Launches BottomNavigationActivity through StudioAppLaunch before each test and resolves class
 * interactors from the global Koin graph, running each inside studio.run. The studio data is a
 * JSON tree that the tests read and edit in place through the site and strengthBasics getters.
 * These edits fill a class, drop the card on file or move a class's start, and the next interactor
 * call sees the change. The tests cover the class details state, booking and waitlist refusals,
 * and leaving a waitlist. They also cover check-in by location and time window, and adding a class
 * to the device calendar and removing it.
 */
package com.weldaza.fma.feature.book.domain.interactor

import android.Manifest
import android.content.ContentValues
import android.provider.CalendarContract
import android.location.Location
import android.location.LocationManager
import app.data.params.CancelClassParam
import app.data.params.GetVisitsParam
import app.model.BookingStatus
import app.model.ClassStartTime
import app.model.StaffAssignment
import app.repository.DataSource
import app.repository.GlobalSettingsRepository
import calendar.AddToCalendarRequest
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideCheckInRadiusException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideSignInWindowException
import config.AppConfigStore
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetUpcomingVisits
import f3.RemoveClassesRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import params.AddClientToClassParams
import org.robolectric.Shadows.shadowOf
import params.ClassDetailsStateParam
import params.SignInRequest
import query.LocationQuery
import testing.CalendarProviderStandIn
import testing.StudioAppLaunch
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * A class as the class detail asks for it and books it (the app's Koin graph, from the app's start, against the
 * stand-in backend): the class with its instructor and spots, what the selected user can do with it, booking it while
 * it has room, its waitlist once it is full, checking in to it at the studio close to its start, and putting its event
 * on the device calendar and taking it off.
 */
@RunWith(RobolectricTestRunner::class)
class ClassBookingTest {
    private val studio = StudioAppLaunch()
    /**
     * Getters, so each access reads the current data tree; strengthBasics is the first site's
     * fourth class, the one the details return as class 1004.
     */
    private val site get() = studio.data.getAsJsonArray("sites")[0].asJsonObject
    private val strengthBasics get() = site.getAsJsonArray("classes")[3].asJsonObject

    @Before
    fun setUp() {
        studio.launch<BottomNavigationActivity>()
    }

    @After
    fun tearDown() {
        studio.stop()
        stopKoin()
    }

    private fun details(classId: Long) = studio.run {
        // single takes the one emission of the details flow for the class at site -99 and fails if
        // the flow emits more than one.
        GlobalContext.get().get<GetClassDetailsState>()(ClassDetailsStateParam(classId, -99)).single()
    }

    private fun book(classId: Long, waitlist: Boolean = false) = studio.run {
        GlobalContext.get().get<AddClientToClass>()(AddClientToClassParams(classId, waitlist))
    }

    /**
     * Returns the message of the ApplicationException that booking throws; the test fails if no
     * such exception is thrown.
     */
    private fun bookingRefused(classId: Long, waitlist: Boolean = false) =
        assertThrows(ApplicationException::class.java) { book(classId, waitlist) }.message

    @Test
    fun aSignedInMemberSeesHisBookingAndTheClassesHeCanBook() {
        studio.signInMember()

        val booked = details(1001)
        assertEquals("Morning Flow Yoga", booked.classEntity.name)
        assertEquals("Mia Lopez", (booked.classEntity.instructor as StaffAssignment.Named).staff.let { "${it.firstName} ${it.lastName}" })
        // Booked with visit 5001, not yet checked in, and 9 spaces left.
        assertEquals(BookingStatus.Booked(5001, checkedIn = false, remainingSpaces = 9), booked.classEntity.bookabilityState)

        val open = details(1004)
        assertEquals(ClassPaymentStatusType.HAS_PAYMENT_METHOD, open.paymentStatus)
        assertEquals(BookingStatus.Bookable(7), open.classEntity.bookabilityState)
    }

    @Test
    fun withoutACardOnFileTheMemberMustBuyAndAFullClassCannotBeBooked() {
        studio.signInMember()
        // Removing site -99's entry from the payments data drops the card on file, so the class
        // becomes payable on booking.
        studio.data.getAsJsonObject("payments").getAsJsonObject("sites").remove("-99")

        val open = details(1004)
        assertEquals(ClassPaymentStatusType.REQUIRES_PAYMENT, open.paymentStatus)
        assertEquals(BookingStatus.BookablePaymentRequired(7), open.classEntity.bookabilityState)

        // Setting webBooked to 10 fills the class, which then reads Full with 0 spaces.
        strengthBasics.addProperty("webBooked", 10)
        assertEquals(BookingStatus.Full(0), details(1004).classEntity.bookabilityState)
    }

    @Test
    fun signedOutTheClassIsBookableUnpaidAndACancelledClassIsPending() {
        // No signInMember here, so the details are read signed out.
        val open = details(1004)
        assertEquals(ClassPaymentStatusType.UNPAID, open.paymentStatus)
        assertEquals(BookingStatus.Bookable(7), open.classEntity.bookabilityState)

        assertEquals(BookingStatus.Pending, details(1003).classEntity.bookabilityState)
    }

    @Test
    fun aBookedClassIsAmongTheMembersVisitsAndCannotBeBookedTwice() {
        studio.signInMember()

        book(1004)

        // The new booking gets visit 5005 and leaves 6 of the 7 spaces.
        assertEquals(BookingStatus.Booked(5005, checkedIn = false, remainingSpaces = 6), details(1004).classEntity.bookabilityState)
        val upcoming = studio.run {
            // first takes the first page of upcoming visits, seven per page.
            GlobalContext.get().get<GetUpcomingVisits>()(GetVisitsParam(pageSize = 7, direction = VisitEntityDirection.UPCOMING)).first()
        }
        assertTrue("Strength Basics" in upcoming.map { it.name })
        assertEquals("The client is already booked", bookingRefused(1004))
    }

    @Test
    fun aFullClassTakesTheMemberOnItsWaitlistWhichHeCanLeave() {
        studio.signInMember()
        // Joining the waitlist of a class that still has room is refused, so the class is filled
        // before the waitlist booking.
        assertEquals("The class has room", bookingRefused(1004, waitlist = true))
        strengthBasics.addProperty("webBooked", 10)
        assertEquals("The class is full", bookingRefused(1004))

        book(1004, waitlist = true)

        assertEquals(BookingStatus.Waitlisted(7001, 1, 0), details(1004).classEntity.bookabilityState)
        // Leaving the waitlist by visit 7001 puts the class back to Full with 0 spaces.
        studio.run {
            GlobalContext.get().get<CancelClass>()(CancelClassParam(siteId = "-99", visitId = 7001, isWaitlist = true)).single()
        }
        assertEquals(BookingStatus.Full(0), details(1004).classEntity.bookabilityState)
    }

    /** The member at the studio's check-in: the owner's locations stored (as the first launch's picker stores them), there. */
    private fun standAt(latitude: Double, longitude: Double) {
        val locations = studio.run {
            GlobalContext.get().get<GlobalSettingsRepository>().getLocationListSuspend(LocationQuery(ownerId = 1), DataSource.DataSourceRemote)
        }
        AppConfigStore.getInstance(studio.app).saveGyms(locations)
        // Fine location is granted before the fix is simulated, and the fix is stamped with the
        // current time.
        shadowOf(studio.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(studio.app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
                time = System.currentTimeMillis()
            }
        )
    }

    /** Moves the member's booked Morning Flow Yoga (visit 5001) to start [fromNow] from now, in the studio's time zone. */
    private fun bookedClassStartsIn(fromNow: Duration) {
        // Uses the studio's America/Chicago zone, so the offset counts from the studio's clock
        // rather than the device's; nanos are dropped so the stored ISO string has whole seconds.
        val start = LocalDateTime.now(ZoneId.of("America/Chicago")).plus(fromNow).withNano(0)
        site.getAsJsonArray("classes")[0].asJsonObject.apply {
            addProperty("start", start.toString())
            // The end stays one hour after the new start.
            addProperty("end", start.plusHours(1).toString())
        }
    }

    private fun checkIn() = studio.run { GlobalContext.get().get<SignInClient>()(SignInRequest("-99", 5001)) }

    @Test
    fun aMemberChecksInToHisBookedClassAtTheStudio() {
        studio.signInMember()
        bookedClassStartsIn(Duration.ofMinutes(30))

        // At the same longitude, 39.83 lies about 3.4 km north of 39.799; the first point falls
        // outside the check-in radius, the second inside it.
        standAt(39.83, -89.644)
        assertThrows(OutsideCheckInRadiusException::class.java) { checkIn() }
        standAt(39.799, -89.644)
        checkIn()

        assertEquals(BookingStatus.Booked(5001, checkedIn = true, remainingSpaces = 9), details(1001).classEntity.bookabilityState)
    }

    @Test
    fun checkInOpensAnHourBeforeTheClass() {
        studio.signInMember()
        // Three hours ahead is outside the hour before the start, so check-in is refused even at
        // the studio.
        bookedClassStartsIn(Duration.ofHours(3))
        standAt(39.799, -89.644)

        assertThrows(OutsideSignInWindowException::class.java) { checkIn() }
    }

    @Test
    fun aBookedClassGoesOnTheDeviceCalendarWithAReminderAndComesOffLeavingTheOtherEvents() {
        CalendarProviderStandIn.register()
        studio.signInMember()
        val booked = details(1001).classEntity
        val start = (booked.dateTime as ClassStartTime.StartDateTime).startDateTime.toInstant().toEpochMilli()
        val resolver = studio.app.contentResolver
        // Another event on calendar 1 at the class's start, which must survive the removal below.
        resolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, 1)
            put(CalendarContract.Events.TITLE, "Dentist")
            put(CalendarContract.Events.DTSTART, start)
            // 3_600_000 ms is one hour.
            put(CalendarContract.Events.DTEND, start + 3_600_000)
        })
        // Titles of events not marked deleted, in cursor order; use closes the cursor.
        fun titles() = resolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events.TITLE), "deleted = 0", null, null)!!
            .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }

        // Adds the booked class to calendar 1 and returns the new event ids, one for the one
        // class.
        val eventIds = studio.run { GlobalContext.get().get<AddClassesToCalendar>()(AddToCalendarRequest(1, listOf(booked), "")) }

        assertEquals(listOf("Dentist", "Morning Flow Yoga"), titles())
        // Reads the first reminder row as event id and minutes; it must belong to the new event
        // with a 60-minute lead.
        val reminder = resolver.query(CalendarContract.Reminders.CONTENT_URI, arrayOf(CalendarContract.Reminders.EVENT_ID, CalendarContract.Reminders.MINUTES), null, null, null)!!
            .use { it.moveToFirst(); it.getLong(0) to it.getInt(1) }
        assertEquals(eventIds.single() to 60, reminder)

        // Removing by the class deletes only its own event, so the Dentist event remains.
        studio.run { GlobalContext.get().get<RemoveClassesFromCalendar>()(RemoveClassesRequest(listOf(booked))) }

        assertEquals(listOf("Dentist"), titles())
    }
}
