/*
 * Saves and reads one integer count in shared preferences under a single key.
 */
package store

import android.content.SharedPreferences
import locationstorage.GymIdLocationDataSource

/** Keeps one id under [key] in [preferences]. */
internal class PreferencesLocationDataSource(
    private val preferences: SharedPreferences,
    private val key: String,
) : GymIdLocationDataSource {
    override fun setCount(count: Int) = preferences.edit().putInt(key, count).apply()

    /**
     * Gives 0 when nothing was saved.
     */
    override fun getCount(): Int = preferences.getInt(key, 0)
}
