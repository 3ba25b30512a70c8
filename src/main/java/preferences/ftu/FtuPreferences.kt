/*
 * Implements FtuStore by keeping two boolean flags in SharedPreferences through delegated
 * properties, so each read or write goes through the delegate that the factory builds. Only the
 * schedule flag is reachable through the store methods here.
 */
package preferences.ftu

import android.content.SharedPreferences
import com.weldaza.fma.feature.common.preference.SharedPreferenceDelegate
import ftu.FtuStore

class FtuPreferences(
    sharedPreferences: SharedPreferences,
    preferenceFactory: SharedPreferenceDelegate.SharedPreferenceDelegateFactory =
        SharedPreferenceDelegate.DefaultSharedPreferenceDelegateFactory
) : FtuStore {

    companion object {
        private const val SCHEDULE_FTU_KEY = "isScheduleFtuShown"
        private const val PROFILE_FTU_KEY = "isProfileFtuShown"
    }

    /**
     * Bound to SCHEDULE_FTU_KEY, with false passed to the factory as the default.
     */
    private var isScheduleFtuShown: Boolean by preferenceFactory.create(
        sharedPreferences, SCHEDULE_FTU_KEY, false
    )

    private var isProfileFtuShown: Boolean by preferenceFactory.create(
        sharedPreferences, PROFILE_FTU_KEY, false
    )

    override fun storeScheduleFtuShown(value: Boolean) {
        isScheduleFtuShown = value
    }

    override fun readScheduleFtuShown(): Boolean = isScheduleFtuShown
}
