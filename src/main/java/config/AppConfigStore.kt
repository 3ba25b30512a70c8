package config

import android.content.Context
import app.checkout.CheckoutScreenState
import app.model.WapLocationEntity
import com.google.gson.Gson
import java.util.Locale
import com.google.gson.reflect.TypeToken
import com.weldaza.fma.core.data.remote.model.Contact
import com.weldaza.fma.core.data.remote.model.Contacts
import com.weldaza.fma.core.data.remote.model.Gym
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.data.remote.model.GymSettings

/** The app's stored configuration: the details of the location last loaded, and the owner's locations to choose from. */
class AppConfigStore private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("app_config_store", Context.MODE_PRIVATE)

    fun saveGymInfo(gymInfo: GymInfo) {
        preferences.edit().putString(GYM_INFO_KEY, Gson().toJson(gymInfo)).apply()
    }

    fun saveGyms(gyms: List<WapLocationEntity>) {
        preferences.edit().putString(GYMS_KEY, Gson().toJson(gyms)).apply()
    }

    /** The owner's locations as last stored, or null when none were. */
    fun loadGyms(): List<WapLocationEntity>? = preferences.getString(GYMS_KEY, null)?.let {
        Gson().fromJson(it, object : TypeToken<List<WapLocationEntity>>() {}.type)
    }

    /** The details of the location last loaded, or null when none were stored. */
    fun getGymInfo(): GymInfo? = preferences.getString(GYM_INFO_KEY, null)?.let { Gson().fromJson(it, GymInfo::class.java) }

    /** The language of the texts the app formats (the device's). */
    fun languageCode(): String = Locale.getDefault().language

    /** The settings of the location last loaded, or null when none were stored. */
    fun getGymSettings(): GymSettings? = getGymInfo()?.settings

    /** The selected studio's MBO settings (its locale) as stored, with the location's contact, or null when none were. */
    fun getSettings(): com.weldaza.fma.model.LocationMBOSettings? =
        preferences.getString(SETTINGS_KEY, null)?.let {
            Gson().fromJson(it, com.weldaza.fma.model.LocationMBOSettings::class.java).copy(contact = getContacts()?.contact)
        }

    fun saveSettings(settings: com.weldaza.fma.model.LocationMBOSettings) {
        preferences.edit().putString(SETTINGS_KEY, Gson().toJson(settings)).apply()
    }

    /** The owner's locations as last stored, as gyms with their studio ids and coordinates. */
    fun getGyms(): List<Gym> = loadGyms().orEmpty().map {
        Gym(studioId = it.siteId.toInt(), locationId = it.locationId.toInt(), latitude = it.latitude, longitude = it.longitude)
    }

    /** The site and location of the location last loaded, as the POS and SOAP calls name them. */
    fun getSite(): CheckoutScreenState {
        val gymInfo = getGymInfo()
        return object : CheckoutScreenState {
            override fun getSiteId(): String = gymInfo?.siteId?.toString().orEmpty()
            override fun getLocationId(): String = gymInfo?.locationId?.toString().orEmpty()
        }
    }

    /** The time zone id of the location last loaded (its schedules' days), or null when it names none. */
    fun getTimeZoneId(): String? = getGymInfo()?.timeZoneId

    /** The contact details of the location last loaded: its name as their title, with its site and location. */
    private fun getContacts(): Contacts? {
        val gymInfo = getGymInfo() ?: return null
        val location = loadGyms().orEmpty().firstOrNull { it.id == gymInfo.id?.toLong() }
        return Contacts(
            Contact(
                location?.locationName, location?.address, null, null, location?.latitude, location?.longitude,
                null, null, null, null, null, null, null, null, null, null, null,
                gymInfo.siteId?.toString(), gymInfo.locationId?.toString()
            )
        )
    }

    /** The signed-in user's client id at the site, once looked up. */
    fun getClientId(): String? = preferences.getString(CLIENT_ID_KEY, null)

    fun setClientId(clientId: String?) {
        preferences.edit().putString(CLIENT_ID_KEY, clientId).apply()
    }

    companion object {
        private const val CLIENT_ID_KEY = "client_id"
        private const val GYM_INFO_KEY = "gym_info"
        private const val GYMS_KEY = "gyms"
        private const val SETTINGS_KEY = "location_mbo_settings"

        @Volatile
        private var instance: AppConfigStore? = null

        @JvmStatic
        fun getInstance(context: Context): AppConfigStore =
            instance ?: synchronized(this) {
                instance ?: AppConfigStore(context.applicationContext).also { instance = it }
            }
    }
}
