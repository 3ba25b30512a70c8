/*
 * Converts remote global settings, any of which may be null, into a GlobalSettingsEntity with each
 * missing value replaced by a default. The video tab setting goes through parseVideoTab to become
 * a SiteSelection.
 */
package app.mapper2

import app.model.GlobalSettingsEntity
import app.model.SiteSelection
import com.weldaza.fma.core.data.remote.model.WhatsHotLabel
import com.weldaza.fma.core.data.remote.model.toWhatsHotLabel
import com.weldaza.fma.model.WapGlobalSettings

/**
 * ownerId comes from the caller, not from the settings. Missing flags default to false, except
 * hideHomeScreen, which defaults to true. A missing videoTab is treated as the disabled value.
 */
fun WapGlobalSettings.toGlobalSettings(ownerId: Int) = GlobalSettingsEntity(
    ownerId = ownerId,
    showSignedInVisitsOnly = showSignedInVisitsOnly ?: false,
    showVisitClassCount = showVisitClassCount ?: false,
    deferAddUser = deferAddUser ?: false,
    hideAppleLogin = hideAppleLogin ?: false,
    hideFacebookLogin = hideFacebookLogin ?: false,
    hideGoogleLogin = hideGoogleLogin ?: false,
    hideHomeScreen = hideHomeScreen ?: true,
    videoTab = parseVideoTab(videoTab ?: WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE),
    syncCreditCardWithProfile = syncCreditCardWithProfile ?: false,
    enableMetrics = enableMetrics ?: false,
    whatsHotLabel = whatsHotLabel?.toWhatsHotLabel() ?: WhatsHotLabel.Updates,
    enableAchievements = enableAchievements ?: false,
    enableInviteAFriend = enableInviteAFriend ?: false,
)

/**
 * A numeric string selects one site, so "42" becomes SingleSite(42). Text that is neither a known
 * constant nor a number falls back to NoSites.
 */
private fun parseVideoTab(value: String) = when (value) {
    WapGlobalSettings.VIDEO_TAB_ALL_VALUE -> SiteSelection.AllSites
    WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE -> SiteSelection.NoSites
    else -> value.toLongOrNull()?.let { SiteSelection.SingleSite(it) } ?: SiteSelection.NoSites
}
