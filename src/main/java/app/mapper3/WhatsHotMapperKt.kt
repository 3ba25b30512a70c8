/*
 * Maps cached global settings to a GlobalSettingsEntity, copying flags directly and parsing the
 * video tab and label fields.
 */
package app.mapper3

import app.model.GlobalSettingsEntity
import app.model.SiteSelection
import com.weldaza.fma.core.data.cache.entities.CachedWapGlobalSettings
import com.weldaza.fma.core.data.remote.model.toWhatsHotLabel

/**
 * The cache row's id becomes ownerId.
 */
fun CachedWapGlobalSettings.toWhatsHotDomain() = GlobalSettingsEntity(
    ownerId = id,
    showSignedInVisitsOnly = showSignedInVisitsOnly,
    showVisitClassCount = showVisitClassCount,
    enableMetrics = enableMetrics,
    hideAppleLogin = hideAppleLogin,
    hideFacebookLogin = hideFacebookLogin,
    hideGoogleLogin = hideGoogleLogin,
    hideHomeScreen = hideHomeScreen,
    videoTab = videoTab.parseVisibility(),
    syncCreditCardWithProfile = syncCreditCardWithProfile,
    deferAddUser = deferAddUser,
    whatsHotLabel = whatsHotLabel.toWhatsHotLabel(),
    enableAchievements = enableAchievements,
    enableInviteAFriend = enableInviteAFriend
)

/**
 * Parses the video tab setting: exact "all" means every site, "disabled" means none, and a numeric
 * string names one site, so "42" gives SingleSite(42).
 */
private fun String.parseVisibility(): SiteSelection = when {
    this == "all" -> SiteSelection.AllSites
    this == "disabled" -> SiteSelection.NoSites
    else -> {
        // Any text that is not a valid Long falls back to NoSites instead of failing.
        val siteId = toLongOrNull()
        if (siteId != null) {
            SiteSelection.SingleSite(siteId)
        } else {
            SiteSelection.NoSites
        }
    }
}
