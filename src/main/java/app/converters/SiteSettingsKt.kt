package app.converters

import com.weldaza.fma.model.LocationMBOSettings
import java.util.Locale
import app.model.SiteSetting2
import sitesettings.SiteSettings

fun List<SiteSetting2>.toSiteSettings(
    fallbackLocale: Locale = Locale.getDefault()
): SiteSettings {
    // An empty list has no siteId to read, so this throws IllegalStateException.
    if (isEmpty()) error("Cannot create SiteSettings from empty list")

    // Throws if the list mixes settings from more than one site.
    val siteId = siteId()

    // A missing setting, or one stored under another type, takes the default shown; with no
    // ClassSignInWindowInMinutes the window is 20.
    return SiteSettings(
        siteId = siteId,
        studioLocale = findSetting("StudioLocale").stringSettingOr(fallbackLocale.toLanguageTag()),
        studioCountryCode = findSetting("StudioCountryCode").stringSettingOr(fallbackLocale.country),
        useRegionCurrency = findSetting("UseRegionCurrency").intSettingOr(0),
        locationCountryCode = findSetting("LocationCountryCode").stringSettingOr(fallbackLocale.country),
        appointmentRequestsOnly = findSetting("AppointmentRequestsOnly").booleanSettingOr(false),
        appointmentStartByBookTime = findSetting("AppointmentStartByBookTime").booleanSettingOr(false),
        substituteInRed = findSetting("SubstituteInRed").booleanSettingOr(false),
        clientDocumentsEnabled = findSetting("ClientDocumentsEnabled").booleanSettingOr(false),
        allowNewClientsToCreateAccounts = findSetting("AllowNewClientsToCreateAccounts").booleanSettingOr(false),
        classSignInWindowInMinutes = findSetting("ClassSignInWindowInMinutes").intSettingOr(20),
        classSelfSignInLookAheadWindowInMinutes = findSetting("ClassSelfSignInLookAheadWindowInMinutes").intSettingOr(0),
        smsMessagesEnabled = findSetting("SmsMessagesEnabled").booleanSettingOr(true)
    )
}

/**
 * Converts SiteSettings to LocationMBOSettings.
 */
fun SiteSettings.toLocationMboSettings(): LocationMBOSettings {
    // Arguments are positional, so their order must follow the constructor; the accounts flag is
    // passed inverted.
    return LocationMBOSettings(
        this.siteId,
        this.studioLocale,
        this.useRegionCurrency,
        this.locationCountryCode,
        !this.allowNewClientsToCreateAccounts,
        this.smsMessagesEnabled,
        this.classSelfSignInLookAheadWindowInMinutes
    )
}

/**
 * Helper function to get the siteId from the list of settings.
 */
fun List<SiteSetting2>.siteId(): String {
    // Duplicate ids collapse here, so ten settings from one site yield one id.
    val ids = map { it.siteId }.toSet()
    check(ids.size == 1) {
        "All SiteSettingEntity elements must share a siteId for conversion to SiteSettings"
    }
    return ids.first()
}

/**
 * Helper function to find a setting by its name.
 */
fun List<SiteSetting2>.findSetting(name: String): SiteSetting2? {
    // If a name appears twice, the first match wins.
    return this.find { it.name == name }
}

/**
 * Returns the value of a string setting, or [default] for any other setting or none.
 */
fun SiteSetting2?.stringSettingOr(default: String): String =
    (this as? SiteSetting2.StringSetting)?.value ?: default

/**
 * Returns the value of an int setting, or [default] for any other setting or none.
 */
fun SiteSetting2?.intSettingOr(default: Int): Int =
    (this as? SiteSetting2.IntSetting)?.value ?: default

/**
 * Returns the value of a boolean setting, or [default] for any other setting or none.
 */
fun SiteSetting2?.booleanSettingOr(default: Boolean): Boolean =
    (this as? SiteSetting2.BooleanSetting)?.value ?: default
