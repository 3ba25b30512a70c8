/*
 * Works out when a class's check-in alarm should fire and registers an exact, device-waking
 * broadcast to AlarmReceiver that carries the check-in data, or cancels that alarm. Scheduling and
 * cancelling build matching PendingIntents from the same action, receiver and request code derived
 * from the class and site ids, so a cancel finds the alarm that was scheduled. Scheduling returns
 * without doing anything when exact alarms are not allowed or the gym config has no alarm setting.
 */
package com.weldaza.fma.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import checkin.CheckInData
import com.weldaza.fma.services.AlarmReceiver
import config.AppConfigStore
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import logging.Logger

/*
 * Schedules and cancels the check in alarms that are delivered to AlarmReceiver.
 */

private fun computeAlarmTimeMillis(classDateTime: ZonedDateTime, alarmMinutesBefore: Int): Long {
    // For example, a class starting at 18:00 with a 15-minute setting gives 17:45 in the class's
    // zone; as epoch millis the instant no longer depends on any zone.
    val alarmDateTime = classDateTime.minusMinutes(alarmMinutesBefore.toLong()).toInstant().toEpochMilli()
    Logger.log("Scheduling alarm for current time zone: ${ZonedDateTime.ofInstant(Instant.ofEpochMilli(alarmDateTime), ZoneId.systemDefault())}")
    Logger.log("Scheduling alarm for studio time zone: ${ZonedDateTime.ofInstant(Instant.ofEpochMilli(alarmDateTime), classDateTime.zone)}")
    return alarmDateTime
}

fun scheduleCheckInAlarm(context: Context, checkInData: CheckInData) {
    with(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager) {
        // From API 31 exact alarms need permission, and setExactAndAllowWhileIdle throws a
        // SecurityException without it.
        if (Build.VERSION.SDK_INT >= 31 && !canScheduleExactAlarms() ) {
            // Exact alarms are not permitted, so nothing is scheduled
            return
        }

        val calendar = Calendar.getInstance()

        // Use the alarm time configured for the gym
        val localConfig = AppConfigStore.getInstance(context).getGymInfo()
            ?: return

        val alarmSetting = localConfig.settings?.selfCheckInAlarmMin
            ?: return

        calendar.timeInMillis = computeAlarmTimeMillis(checkInData.startDateTime, alarmSetting.toInt())

        val bundle = Bundle()
        bundle.putParcelable("check_in_data", checkInData)
        val intent = Intent(context, AlarmReceiver::class.java)
            .setAction("com.weldaza.bsma.CHECK_IN_NOTIFICATION_ALARM")
            .putExtra("check_in_data", bundle)

        // Pending intent flags
        val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        // The same class and site give the same request code, and with FLAG_UPDATE_CURRENT the
        // same PendingIntent, so rescheduling replaces the earlier alarm and its extras.
        val requestCode = computeRequestCode(checkInData.classId.toInt(), checkInData.siteId)
        val alarmIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            pendingIntentFlags
        )

        setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, alarmIntent)
        Logger.log("Check in Alarm (%1\$d) registered for %2\$s", requestCode, calendar)
    }
}

/**
 * For example, classId 100 and siteId 5 give 3105.
 */
private fun computeRequestCode(classId: Int, siteId: Int): Int
    = classId * 31 + siteId

fun cancelCheckInAlarm(context: Context, classId: Int, siteId: Int) {
    // PendingIntent matching ignores extras, so this intent without check-in data still resolves
    // to the scheduled one.
    with(
        PendingIntent.getBroadcast(context, computeRequestCode(classId, siteId),
        Intent(context, AlarmReceiver::class.java).setAction("com.weldaza.bsma.CHECK_IN_NOTIFICATION_ALARM"),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    ) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(this)
        Logger.log("Check in Alarm (%1\$d) canceled", computeRequestCode(classId, siteId))
    }
}
