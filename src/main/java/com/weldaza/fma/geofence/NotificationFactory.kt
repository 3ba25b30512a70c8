/*
 * Builds and posts the app's local notifications on one channel. Each public method picks an id, a
 * title and a text, then goes through notify, which checks that notifications are enabled, creates
 * the channel on Android 8 and later, and posts. Visit check-ins carry a tag, so
 * cancelGeofenceNotifications can remove only those.
 */
package com.weldaza.fma.geofence

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import checkin.CheckInData
import com.weldaza.bsma.R
import com.weldaza.fma.model.Visit
import com.weldaza.fma.model.views.ReviewEvent

/** The local notifications the alarms raise: review a finished visit, check in to a visit about to start. */
object NotificationFactory {

    enum class NotificationType { NEW_CHECKIN }

    /**
     * Notifications and their channel must use the same id.
     */
    private const val CHANNEL_ID = "visits"
    /**
     * Marks visit notifications so they can be found and cancelled apart from the others.
     */
    private const val GEOFENCE_TAG = "geofence"

    @JvmStatic
    fun showReviewNotification(context: Context, event: ReviewEvent) =
        notify(context, event.eventId, context.getString(R.string.review_notification_title), event.eventName)

    @JvmStatic
    fun showVisitNotification(context: Context, visit: Visit, type: NotificationType) =
        notify(context, (visit.id ?: 0L).toInt(), context.getString(R.string.class_check_in), visit.name, GEOFENCE_TAG)

    /** Removes the shown check-in notifications of visits (the geofence alarms' ones), leaving the others. */
    @JvmStatic
    fun cancelGeofenceNotifications(context: Context) {
        // The class-based getSystemService can return null, and then nothing is cancelled.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // activeNotifications lists only this app's shown notifications, and cancel needs the same
        // tag and id pair they were posted with.
        manager.activeNotifications.filter { it.tag == GEOFENCE_TAG }.forEach { manager.cancel(it.tag, it.id) }
    }

    @JvmStatic
    fun showCheckInNotification(context: Context, data: CheckInData) =
        notify(context, data.classId.toInt() * 31 + data.siteId, context.getString(R.string.class_check_in), null)

    private fun notify(context: Context, id: Int, title: String, text: String?, tag: String? = null) {
        val manager = NotificationManagerCompat.from(context)
        // Disabled notifications stop here, before the channel is created.
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not add a second one, so this runs on
            // every call.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_visits), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_alarm)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        try {
            // A new notification with the same tag and id replaces the one already shown.
            manager.notify(tag, id, notification)
        } catch (e: SecurityException) {
            // The notification permission was refused: nothing is shown.
        }
    }
}
