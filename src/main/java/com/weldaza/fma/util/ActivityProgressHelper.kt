package com.weldaza.fma.util

import android.content.Context
import androidx.preference.PreferenceManager
import com.weldaza.bsma.R

/** Keeps the member's push-notification choice. */
object ActivityProgressHelper {

    @JvmStatic
    fun setPushEnabled(context: Context, enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(context.getString(R.string.preference_key_push_enabled), enabled)
            .apply()
    }

    @JvmStatic
    fun disablePush(context: Context) = setPushEnabled(context, false)
}
