/*
 * Stores a privacy-policy dismissal as a timestamp in one private preferences file and keeps plain
 * string values in a second, global preferences file. Whether the policy is dismissed is not
 * stored as its own flag. A stored time of 0, which is also the read default, means not dismissed,
 * so setting false writes 0 and isPrivacyPolicyDismissed only compares the time with 0.
 */
package com.weldaza.fma.util

import android.content.Context
import android.content.SharedPreferences
import timber.log.Timber
import java.util.Date

object AppPreferences {

    private fun getFmaPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("FMAPref", Context.MODE_PRIVATE)

    @JvmStatic
    fun setPrivacyPolicyDismissed(context: Context, isDismissed: Boolean = true) {
        // Date().time is milliseconds since the epoch, so a dismissal recorded now is nonzero and
        // reads back as dismissed.
        val timeDismissed = when (isDismissed) {
            true -> Date().time
            false -> 0L
        }

        getFmaPreferences(context)
            .edit()
            .putLong("privacy_policy_dismissal_time", timeDismissed)
            .apply()
    }

    @JvmStatic
    fun isPrivacyPolicyDismissed(context: Context): Boolean = getPrivacyPolicyDismissalTime(context) != 0L

    @JvmStatic
    fun getPrivacyPolicyDismissalTime(context: Context): Long =
        getFmaPreferences(context).getLong("privacy_policy_dismissal_time", 0)

    @JvmStatic
    fun Context.saveGlobalPreference(key: String, value: String) {
        getSharedPreferences("BMAGlobalPref", Context.MODE_PRIVATE).edit().apply {
            putString(key, value)
            apply()
        }
        Timber.tag("BMAGlobalPref").d("Saved $key:$value into shared prefs")
    }

    /**
     * Returns null when nothing was ever saved under the key.
     */
    fun Context.getGlobalPreference(key: String): String? {
        val value = getSharedPreferences("BMAGlobalPref", Context.MODE_PRIVATE).getString(key, null)
        Timber.tag("BMAGlobalPref").d("Retrieved $key:$value from shared prefs")
        return value
    }
}
