package com.weldaza.fma.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.weldaza.fma.feature.authentication.domain.IdentityUserId;
import com.weldaza.fma.geofence.NotificationFactory;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.model.views.ReviewEvent;
import com.weldaza.fma.services.AlarmReceiver;

import config.AppConfigStore;
import json.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import logging.Logger;

public class AlarmScheduler {

    /**
     * Schedule a local notification to ask a user to review an appointment
     *
     * @param context   {@link Context}
     * @param siteId The site id of the appointment
     * @param appointmentId The id of the appointment
     * @param appointmentName The name of the appointment
     * @param reviewDate The end date of the appointment
     * @param userId The user id of the client
     */
    public static void scheduleAppointmentReview(Context context, int siteId, int appointmentId, String appointmentName, Date reviewDate, IdentityUserId userId) {
        scheduleReview(context, ReviewEvent.ReviewEventType.APPOINTMENT, siteId, appointmentId, appointmentName, reviewDate, userId);
    }

    /**
     * Schedule a local notification to ask a user to review a class
     *
     * @param context   {@link Context}
     * @param siteId The site id of the class
     * @param classId The id of the class
     * @param className The name of the class
     * @param classEndTime The end time of the class
     * @param userId The user id of the client
     */
    public static void scheduleClassReview(Context context, int siteId, int classId, String className, Date classEndTime, IdentityUserId userId) {
        scheduleReview(context, ReviewEvent.ReviewEventType.CLASS, siteId, classId, className, classEndTime, userId);
    }

    /**
     * Schedule a local notification to ask a user to review a class or appointment
     *
     * @param context   {@link Context}
     * @param type The ReviewEventType of the event (CLASS or APPOINTMENT)
     * @param userId The user id of the client
     */
    public static void scheduleReview(final Context context, final ReviewEvent.ReviewEventType type, final int siteId, final int eventId, final String eventName, final Date eventEnding, final IdentityUserId userId) {
        // Make sure there's a user associated with this client
        if (userId == null) return;
        // Work runs on a new thread, so the alarm may not be set yet when this returns. A null
        // user schedules nothing.
        new Thread(() -> setReviewAlarm(context, siteId, userId, eventId, eventName, eventEnding, type)).start();
    }

    /**
     * Cancel the schedule of a local notification to ask a user to review an appointment
     *
     * @param context   {@link Context}
     * @param siteId The site id of the appointment
     * @param appointmentId The id of the appointment
     * @param appointmentName The name of the appointment
     * @param reviewDate The end date of the appointment
     * @param userId The user id of the client
     */
    public static void cancelAppointmentReview(Context context, int siteId, int appointmentId, String appointmentName, Date reviewDate, IdentityUserId userId) {
        cancelReview(context, ReviewEvent.ReviewEventType.APPOINTMENT, siteId, appointmentId, appointmentName, reviewDate, userId);
    }

    /**
     * Cancel the schedule of a local notification to ask a user to review a class or appointment
     *
     * @param context   {@link Context}
     * @param type The ReviewEventType of the event (CLASS or APPOINTMENT)
     * @param userId The user id of the client
     */
    public static void cancelReview(final Context context, final ReviewEvent.ReviewEventType type, final int siteId, final int eventId, final String eventName, final Date eventEnding, final IdentityUserId userId) {
        // Make sure there's a user associated with this client
        if (userId == null) return;
        // Cancels on a separate thread. It must receive the same field values used when
        // scheduling, or it will not find the alarm.
        new Thread(() -> cancelReviewAlarm(context, siteId, userId, eventId, eventName, eventEnding, type)).start();
    }

    /**
     * Private helper function to schedule an alarm that will show a notification to a user to review their class/appontment
     *
     * @param context   {@link Context}
     * @param userId The user id of the client
     * @param eventId The id of the appointment/class that it used to show on the review notification
     * @param eventName The name of the appointment/class that it used to show on the review notification
     * @param eventDate The event date data of the appointment/class that it used to show on the review notification
     * @param type The ReviewEventType of the event (CLASS or APPOINTMENT)
     */
    private static void setReviewAlarm(Context context, int siteId, IdentityUserId userId, int eventId, String eventName, Date eventDate, ReviewEvent.ReviewEventType type) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        final Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.weldaza.bsma.REVIEW_NOTIFICATION_ALARM");
        Bundle bundle = new Bundle();
        ReviewEvent reviewEventObj = new ReviewEvent(siteId, userId, eventId, eventName, eventDate, type);
        bundle.putString("ReviewEvent", JsonUtils.toJson(reviewEventObj));
        intent.putExtras(bundle);
        // Set a custom URI to ensure that this intent is distinct for each one you schedule, or else the old one will
        // be overwritten
        intent.setData(new Uri.Builder().scheme("reviewalarm").authority(Integer.toString(reviewEventObj.hashCode())).build());

        // Calculate the time this notification should hit the phone
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(eventDate);
        // Make sure it appears after the event is over
        calendar.add(Calendar.MINUTE, 5);

        // FLAG_UPDATE_CURRENT to ensure that if this intent is replacing another intent, replace it
        // with this one
        PendingIntent pending = PendingIntent.getBroadcast(context, reviewEventObj.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            // RTC_WAKEUP wakes the device. set() may be delivered inexactly on newer Android
            // versions.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
        }
    }

    /**
     * Cancel the scheduled alarm that will show a notification to a user to review their class/appontment
     *
     * @param context   {@link Context}
     * @param userId The user id of the client
     * @param eventId The id of the appointment/class that it used to show on the review notification
     * @param eventName The name of the appointment/class that it used to show on the review notification
     * @param eventDate The event date data of the appointment/class that it used to show on the review notification
     * @param type The ReviewEventType of the event (CLASS or APPOINTMENT)
     */
    private static void cancelReviewAlarm(Context context, int siteId, IdentityUserId userId, int eventId, String eventName, Date eventDate, ReviewEvent.ReviewEventType type) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // No extras are needed here because extras play no part in PendingIntent matching; action,
        // component, data and request code are what count.
        final Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.weldaza.bsma.REVIEW_NOTIFICATION_ALARM");

        ReviewEvent reviewEventObj = new ReviewEvent(siteId, userId, eventId, eventName, eventDate, type);
        // Set a custom URI to ensure that this intent is distinct for each one you schedule, or else the old one will
        // be overwritten
        intent.setData(new Uri.Builder().scheme("reviewalarm").authority(Integer.toString(reviewEventObj.hashCode())).build());

        // FLAG_UPDATE_CURRENT to ensure that if this intent is replacing another intent, replace it
        // with this one
        PendingIntent pending = PendingIntent.getBroadcast(context, reviewEventObj.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            alarmManager.cancel(pending);
        }
    }

    /**
     * Uses preferences to load up all the saved alarmIDs
     *
     * @return list of ids
     */
    private static ArrayList<Integer> loadAlarmIds(Context context) {
        // This key is shared with saveAlarmIds. A missing or undeserializable value falls back to
        // an empty list, so callers never get null.
        String alarmListString = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "GeofenceAlarmReceiver.SAVED_ALARM_IDS", null);
        ArrayList<Integer> alarmIds = null;
        if (alarmListString != null) {
            try {
                alarmIds = (ArrayList<Integer>) ObjectSerializer.deserialize(alarmListString);

            } catch (Exception e) {
                Logger.error(e,
                        "Error while trying to load alarmListString data from preferences");
            }
        }
        // Fall back to an empty list
        if (alarmIds == null)
            alarmIds = new ArrayList<>();
        return alarmIds;
    }

    /**
     * Creates a PendingIntent to trigger AlarmReceiver which in turn
     * shows a local notification for geofence checkin
     *
     * @param context The application context
     * @param visit   The visit
     */
    public static void scheduleGeofenceAlarm(Context context, Visit visit) {

        //First get how many minutes before we need to schedule the alarm
        AppConfigStore configStore = AppConfigStore.getInstance(context);
        // Default lead time is 10 minutes unless the gym settings give another value.
        int minutesBefore = 10;
        if (configStore.getGymInfo() != null && configStore.getGymInfo().getSettings() != null) {
            Integer minutes = configStore.getGymInfo().getSettings().getSelfCheckInAlarmMin();
            if (minutes != null) {
                minutesBefore = minutes;
            }
        }

        Calendar nowCalendar = Calendar.getInstance();

        Calendar visitStartTimeCalendar = Calendar.getInstance();
        visitStartTimeCalendar.setTime(visit.getStartDateTime());
        int alarmId;

        // Only future visits with a known time get an alarm.
        if (!nowCalendar.after(visitStartTimeCalendar) && !visit.isVisitTimeTBD()) {
            long timeToStart = visitStartTimeCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis();
            // The lead time is capped at the time remaining, truncated to whole minutes. Example:
            // now 10:00:00, start 10:04:30, so 270000 ms gives 4 minutes. The alarm goes to
            // 10:00:30, and zeroing seconds moves it to 10:00:00. A past trigger time fires at
            // once.
            if (timeToStart < minutesBefore * 60000L) {
                minutesBefore = (int) (timeToStart / 60000L);
            }
            Logger.d("Geofence Alarm setting alarm before %1$d minutes", minutesBefore);
            visitStartTimeCalendar.add(Calendar.MINUTE, -minutesBefore);
            visitStartTimeCalendar.set(Calendar.SECOND, 0);
            visitStartTimeCalendar.set(Calendar.MILLISECOND, 0);
            AlarmManager geofenceAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            final Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.weldaza.bsma.GEOFENCE_ALARM");
            intent.putExtra("AlarmReceiver.VISIT", JsonUtils.toJson(visit));
            // Geofence intents carry no data URI, so this request code alone tells alarms apart.
            // cancelGeofenceAlarm recreates the PendingIntent from this saved id. Overflow wraps
            // consistently.
            alarmId = visit.hashCode() + 11;

            PendingIntent pending = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            ArrayList<Integer> alarmIds = loadAlarmIds(context);
            if (geofenceAlarm != null) {
                // RTC does not wake the device; the alarm is delivered at the next wake.
                geofenceAlarm.set(AlarmManager.RTC, visitStartTimeCalendar.getTimeInMillis(), pending);
            }
            // The id is saved even when AlarmManager is null. Scheduling the same visit twice
            // stores the id twice.
            alarmIds.add(alarmId);
            saveAlarmIds(context, alarmIds);

            Logger.d("Geofence Alarm (%1$d) registered for %2$s", alarmId, visitStartTimeCalendar);
        }
    }

    /**
     * Uses preferences to save the alarmIDs
     *
     * @param alarmIds the list of IDs
     */
    private static void saveAlarmIds(Context context, ArrayList<Integer> alarmIds) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        String alarmListString = null;
        try {
            alarmListString = ObjectSerializer.serialize(alarmIds);
        } catch (Exception e) {
            Logger.error(e, "Error while trying to save locationSettings data");
            // A failed serialization stores null, which drops every saved id.
            alarmListString = null;

        }

        edit.putString("GeofenceAlarmReceiver.SAVED_ALARM_IDS", alarmListString);
        edit.apply();
    }

    /**
     * Cancels a particular Geofence Alarm, does not affect others
     *
     * @param context The application context
     * @param alarmId The alarm id to cancel
     */
    private static void cancelGeofenceAlarm(Context context, Integer alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.weldaza.bsma.GEOFENCE_ALARM");
        // Must use the same component and action as scheduling; extras are ignored when matching.
        // FLAG_CANCEL_CURRENT also cancels the existing PendingIntent itself.
        PendingIntent pending = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            alarmManager.cancel(pending);
        }
    }

    /**
     * Cancels any scheduled GeofenceAlarms
     */
    public static void cancelAllGeofenceAlarms(Context context) {
        ArrayList<Integer> alarmIds = loadAlarmIds(context);

        // Cancel all alarms
        for (Integer alarmId : alarmIds) {
            cancelGeofenceAlarm(context, alarmId);
        }
        // Clear the cached alarms
        saveAlarmIds(context, null);

        //Delete all geofence related notifications
        NotificationFactory.cancelGeofenceNotifications(context);
    }
}
