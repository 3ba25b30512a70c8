package com.weldaza.fma.model

import com.weldaza.fma.core.data.remote.model.Contact
import locale.toLocale
import java.util.Locale

/** The selected studio's settings that the checkout and schedule screens read. */
data class LocationMBOSettings(
    val siteId: String,
    val studioLocale: String,
    val useRegionCurrency: Int,
    val locationCountryCode: String,
    val disableCreateAccount: Boolean,
    val smsMessagesEnabled: Boolean,
    val classSelfSignInLookAheadWindowInMinutes: Int,
    val contact: Contact? = null,
) {
    /**
     * Settings may be null: the safe call then hands a null string to toLocale, an extension on a
     * nullable String.
     */
    companion object {
        /** The studio's locale, or the device's when no settings are stored. */
        @JvmStatic
        fun getLocale(settings: LocationMBOSettings?): Locale = settings?.studioLocale.toLocale()
    }
}
