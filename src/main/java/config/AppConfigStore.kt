package config

import android.content.Context
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.GymInfo

/** The app's stored configuration: the details of the location last loaded. */
class AppConfigStore private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("app_config_store", Context.MODE_PRIVATE)

    fun saveGymInfo(gymInfo: GymInfo) {
        preferences.edit().putString(GYM_INFO_KEY, Gson().toJson(gymInfo)).apply()
    }

    companion object {
        private const val GYM_INFO_KEY = "gym_info"

        @Volatile
        private var instance: AppConfigStore? = null

        @JvmStatic
        fun getInstance(context: Context): AppConfigStore =
            instance ?: synchronized(this) {
                instance ?: AppConfigStore(context.applicationContext).also { instance = it }
            }
    }
}
