package com.weldaza.fma.util

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import androidx.preference.PreferenceManager
import com.weldaza.bsma.R

/** Keeps the member's push-notification choice, and holds a screen's touches while it moves on. */
object ActivityProgressHelper {

    @JvmStatic
    fun setPushEnabled(context: Context, enabled: Boolean) {
        // apply() writes in the background, but reads in this process see the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(context.getString(R.string.preference_key_push_enabled), enabled)
            .apply()
    }

    @JvmStatic
    fun disablePush(context: Context) = setPushEnabled(context, false)

    /** While [inProgress], the activity takes no touches. */
    @JvmStatic
    fun update(activity: Activity, inProgress: Boolean) {
        if (inProgress) {
            // The flag stays until cleared, so every update with true needs a later update with
            // false, or the screen stays untouchable.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
}
