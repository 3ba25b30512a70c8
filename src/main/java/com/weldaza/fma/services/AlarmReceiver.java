/*
 * Receives alarm broadcasts and turns each into a user notification, choosing the kind by the
 * intent action: review, geofence visit or check-in. Review and visit payloads arrive as JSON
 * strings in the extras and are parsed before display, and nothing is shown when parsing yields
 * null. Check-in notifications also depend on a development flag, the user's geofence preference
 * and the gym settings.
 */
package com.weldaza.fma.services;

import json.JsonUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.weldaza.bsma.R;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.flags.DevelopmentFlags;
import com.weldaza.fma.geofence.NotificationFactory;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.model.views.ReviewEvent;

import checkin.CheckInData;
import logging.Logger;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("Alarm received with Intent=%s", intent);

        // If no intent extras don't try to do anything
        if(intent.getExtras() == null)
            return;

        // The constant is on the left so that an intent with a null action matches no branch and
        // the alarm is ignored.
        if("com.weldaza.bsma.REVIEW_NOTIFICATION_ALARM".equals(intent.getAction())) {
            if(intent.getExtras().containsKey("ReviewEvent")) {
                String data = intent.getExtras().getString("ReviewEvent");
                ReviewEvent event = JsonUtils.fromJson(data, ReviewEvent.class);
                if(event != null) {
                    NotificationFactory.showReviewNotification(context, event);
                }
            }
        }
        else if("com.weldaza.bsma.GEOFENCE_ALARM".equals(intent.getAction())) {
            if(intent.getExtras().containsKey("AlarmReceiver.VISIT")) {
                String data = intent.getExtras().getString("AlarmReceiver.VISIT");
                Visit visit = JsonUtils.fromJson(data, Visit.class);
                if(visit != null) {
                    NotificationFactory.showVisitNotification(context, visit,
                            NotificationFactory.NotificationType.NEW_CHECKIN);
                }
            }

        } else if ("com.weldaza.bsma.CHECK_IN_NOTIFICATION_ALARM".equals(intent.getAction())) {
            // Check if user has geofence enabled
            boolean geofenceEnabled = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getString(R.string.preference_key_geofence), true);

            // Gym settings may not be loaded yet, so the next check treats null settings as "do
            // not show".
            GymSettings gymSettings = Application.getInstance().getSettingsStore().getGymSettings();
            // Using Boolean.FALSE.equals means an unset (null) flag also suppresses the
            // notification; only an explicit false enables it.
            boolean showGeofenceNotifications = gymSettings != null
                    && Boolean.FALSE.equals(gymSettings.getDisableGpsSignIn());

            // All four checks must pass, and a failure at any level drops the alarm without
            // logging.
            if (DevelopmentFlags.LOCATION_GATED_CONSUMER_CHECK_IN.isEnabled()) {
                if (geofenceEnabled) {
                    if (showGeofenceNotifications) {
                        if (intent.getExtras().containsKey("check_in_data")) {
                            // The CheckInData sits as a parcelable inside a nested bundle, and
                            // both use the same key.
                            CheckInData data = intent.getExtras().getBundle("check_in_data")
                                    .getParcelable("check_in_data");

                            NotificationFactory.showCheckInNotification(context, data);
                        }
                    }
                }
            }
        }
    }
}
