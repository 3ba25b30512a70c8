package com.weldaza.fma.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the splash screen's "com.weldaza.bsma.GEOFENCE_REGISTER" broadcast. Registering the studios' geofences
 * needs Play Services' location API, which the build doesn't hold: the broadcast is taken and nothing is registered.
 */
class GeofenceRegistrationReceiver : BroadcastReceiver() {
    /**
     * Nothing runs here, so the intent and its extras are never read.
     */
    override fun onReceive(context: Context, intent: Intent) = Unit
}
