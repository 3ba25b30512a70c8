/*
 * Drives the app's visit cancellation end to end. Before each test it launches
 * BottomNavigationActivity and signs in the member. Each test then moves the booked class's start
 * relative to now in the backend's JSON data, asks GetVisitCancellationState about visit 5001 and
 * calls CancelClass. The site, class and member getters re-read studio.data on every access, so
 * the assertions see that data as it stands after each cancel. Koin is stopped after each test, so
 * the next launch builds its graph afresh.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.data.params.CancelClassParam
import cancellation.CancellationRequest
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import kotlinx.coroutines.flow.single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import testing.StudioAppLaunch
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * A member's booking of a class, cancelled as the app asks for it (its Koin graph, from the app's start, against the
 * stand-in backend): early, late within the site's 12-hour window, or not at all once the class has started.
 */
@RunWith(RobolectricTestRunner::class)
class VisitCancellationTest {
    private val studio = StudioAppLaunch()
    private val site get() = studio.data.getAsJsonArray("sites")[0].asJsonObject
    private val bookedClass get() = site.getAsJsonArray("classes")[0].asJsonObject
    private val member get() = site.getAsJsonArray("clients")[0].asJsonObject

    @Before
    fun setUp() {
        studio.launch<BottomNavigationActivity>()
        studio.signInMember()
    }

    @After
    fun tearDown() {
        studio.stop()
        stopKoin()
    }

    /** Moves the member's booked class (visit 5001) to start [fromNow] from now, in the studio's time zone. */
    private fun classStartsIn(fromNow: Duration) {
        // Nanoseconds are dropped so the stored text carries no fraction of a second, and the end
        // is set one hour after the start. Both values are local times in that zone, with no
        // offset.
        val start = LocalDateTime.now(ZoneId.of("America/Chicago")).plus(fromNow).withNano(0)
        bookedClass.addProperty("start", start.toString())
        bookedClass.addProperty("end", start.plusHours(1).toString())
    }

    private fun cancellationState() = studio.run {
        GlobalContext.get().get<GetVisitCancellationState>()(CancellationRequest(visitId = 5001))
    }

    private fun cancel() = studio.run {
        // single() takes the flow's one emission and fails if the flow emits none or more than
        // one. The call cancels visit 5001 at site -99.
        GlobalContext.get().get<CancelClass>()(CancelClassParam(siteId = "-99", visitId = 5001)).single()
    }

    @Test
    fun anEarlyCancelFreesTheSpotAndLeavesTheVisitCancelled() {
        classStartsIn(Duration.ofDays(2))
        assertEquals(VisitCancellationState.EARLY_CANCELLABLE, cancellationState())

        assertTrue(cancel())

        assertEquals(VisitCancellationState.VISIT_ALREADY_CANCELLED, cancellationState())
        // After the early cancel, webBooked reads 5, and no lateCancels field is written on the
        // member.
        assertEquals(5, bookedClass["webBooked"].asInt)
        assertFalse(member.has("lateCancels"))
    }

    @Test
    fun withinTheCancelWindowTheCancelIsLate() {
        classStartsIn(Duration.ofHours(2))
        assertEquals(VisitCancellationState.LATE_CANCELLABLE, cancellationState())

        assertTrue(cancel())

        // A cancel two hours before the start falls inside the window, so the member's lateCancels
        // becomes 1.
        assertEquals(1, member["lateCancels"].asInt)
    }

    @Test
    fun aStartedClassCanNoLongerBeCancelled() {
        classStartsIn(Duration.ofMinutes(-10))
        assertEquals(VisitCancellationState.CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE, cancellationState())

        // A class that started ten minutes ago is refused with HTTP 400. The cast fails the test
        // if any other error, or none, comes back, and the member's single visit stays on the
        // list.
        assertEquals(400, runCatching { cancel() }.exceptionOrNull().let { (it as HttpException).code() })
        assertEquals(1, member.getAsJsonArray("visits").size())
    }

    @Test
    fun signedOutThereIsNoVisitToAskAbout() {
        // Clearing the session leaves no signed-in member, so the state lookup throws
        // DataNotFoundException instead of returning a state.
        studio.run { GlobalContext.get().get<app.repository.AuthSessionRepository>().clearSession() }

        assertTrue(runCatching { cancellationState() }.exceptionOrNull() is DataNotFoundException)
    }
}
