/*
 * Flattens global app settings into a single cache row keyed by the owner id. The video tab's site
 * choice and the featured label are turned into strings, and all other flags are copied directly.
 */
package app.mapper

import app.model.GlobalSettingsEntity
import app.model.SiteSelection
import com.weldaza.fma.core.data.cache.entities.CachedWapGlobalSettings
import com.weldaza.fma.core.data.remote.model.toLabelString

fun GlobalSettingsEntity.toEntity(): CachedWapGlobalSettings = CachedWapGlobalSettings(
    id = ownerId,
    showSignedInVisitsOnly = showSignedInVisitsOnly,
    deferAddUser = deferAddUser,
    showVisitClassCount = showVisitClassCount,
    enableAchievements = enableAchievements,
    hideFacebookLogin = hideFacebookLogin,
    hideAppleLogin = hideAppleLogin,
    enableInviteAFriend = enableInviteAFriend,
    hideGoogleLogin = hideGoogleLogin,
    videoTab = videoTab.siteSelectionLabel(),
    syncCreditCardWithProfile = syncCreditCardWithProfile,
    enableMetrics = enableMetrics,
    whatsHotLabel = whatsHotLabel.toLabelString(),
    hideHomeScreen = hideHomeScreen,
)

/**
 * Encodes a site choice as text: "disabled" for no sites, "all" for all sites, or the site id's
 * text for a single site, so site id 5 becomes "5".
 */
fun SiteSelection.siteSelectionLabel(): String =
    when (this) {
        SiteSelection.NoSites -> "disabled"
        SiteSelection.AllSites -> "all"
        is SiteSelection.SingleSite -> siteId.toString()
}
