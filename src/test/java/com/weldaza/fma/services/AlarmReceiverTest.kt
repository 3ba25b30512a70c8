package com.weldaza.fma.services

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import checkin.CheckInData
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import com.weldaza.fma.util.AlarmScheduler
import com.weldaza.fma.util.scheduleCheckInAlarm
import config.AppConfigStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import testing.StudioAppStart
import java.time.ZonedDateTime
import java.util.Date

/**
 * The reminders: the alarms the schedulers set reach AlarmReceiver (declared in the manifest), which raises the
 * review notification of a finished visit, and the check-in notification of a class about to start when the
 * studio location's settings (loaded at the app's start) allow GPS check-in.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {
    private val start = StudioAppStart()
    private val app = start.app

    @After
    fun tearDown() {
        start.stop()
        stopKoin()
    }

    /** Rings the alarm that was set: its broadcast goes out as the alarm manager sends it. */
    private fun ringAlarm(): List<Notification> {
        // peekNextScheduledAlarm leaves the alarm scheduled; the wait covers a scheduler that sets
        // it off the calling thread.
        val alarm = start.await { shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm() }
        // Sending the PendingIntent delivers the broadcast to AlarmReceiver as the alarm manager
        // would; idling runs the receiver.
        alarm.operation!!.send()
        start.idle()
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    }

    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    @Test
    fun aReviewAlarmForAFinishedClassShowsTheReviewNotification() {
        // Date() is now, so the visit has already finished.
        AlarmScheduler.scheduleClassReview(app, -99, 1001, "Morning flow", Date(), "12".fromString())

        val notification = ringAlarm().single()

        assertEquals("How was your visit?", notification.title())
        assertEquals("Morning flow", notification.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString())
    }

    private fun checkInAlarmRings(disableGpsSignIn: Boolean): List<Notification> {
        // The first gym's settings are edited before the launch so the app's start loads them.
        start.data.getAsJsonArray("owners")[0].asJsonObject.getAsJsonArray("gyms")[0].asJsonObject
            .getAsJsonObject("settings").addProperty("disable_gps_sign_in", disableGpsSignIn)
        start.launch(gymId = 101)
        // Confirms the location settings were loaded before the scheduler depends on them.
        assertEquals(15, AppConfigStore.getInstance(app).getGymSettings()?.selfCheckInAlarmMin)
        // Exact alarms are allowed so the scheduler can set one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The class starts an hour from now.
        scheduleCheckInAlarm(app, CheckInData(1002, -99, ZonedDateTime.now().plusHours(1)))
        return ringAlarm()
    }

    @Test
    fun aCheckInAlarmShowsTheCheckInNotificationWhenTheStudioAllowsGpsCheckIn() {
        assertEquals("Check in", checkInAlarmRings(disableGpsSignIn = false).single().title())
    }

    @Test
    fun aCheckInAlarmShowsNothingWhenTheStudioTurnedGpsCheckInOff() {
        // The alarm still rings, but with GPS check-in off the receiver raises no notification.
        assertTrue(checkInAlarmRings(disableGpsSignIn = true).isEmpty())
    }
}
