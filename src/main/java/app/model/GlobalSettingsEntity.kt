/*
 * Holds one owner's display, login and feature settings as immutable constructor properties,
 * compared by value through hand-written equals and hashCode instead of a data class. Every
 * property except ownerId has a default, so a caller can build one from just an owner id and
 * override only what differs. equals, hashCode and toString each cover all fourteen properties in
 * declaration order, so adding a property means updating all three to keep equal objects hashing
 * alike.
 */
package app.model

import com.weldaza.fma.core.data.remote.model.WhatsHotLabel

/**
 * Every Boolean defaults to false except hideHomeScreen, which defaults to true; a settings object
 * built from only an owner id therefore already hides the home screen.
 */
class GlobalSettingsEntity(
    val ownerId: Int,
    val showSignedInVisitsOnly: Boolean = false,
    val showVisitClassCount: Boolean = false,
    val deferAddUser: Boolean = false,
    val hideFacebookLogin: Boolean = false,
    val hideAppleLogin: Boolean = false,
    val hideGoogleLogin: Boolean = false,
    val hideHomeScreen: Boolean = true,
    val videoTab: SiteSelection = SiteSelection.NoSites,
    val syncCreditCardWithProfile: Boolean = false,
    val enableMetrics: Boolean = false,
    val whatsHotLabel: WhatsHotLabel = WhatsHotLabel.Updates,
    val enableAchievements: Boolean = false,
    val enableInviteAFriend: Boolean = false
) {

    /**
     * Compares each property in turn and stops at the first difference; videoTab and whatsHotLabel
     * are compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final by Kotlin default, so this type check only admits other
        // GlobalSettingsEntity instances.
        if (other !is GlobalSettingsEntity) return false

        if (ownerId != other.ownerId) return false
        if (showSignedInVisitsOnly != other.showSignedInVisitsOnly) return false
        if (showVisitClassCount != other.showVisitClassCount) return false
        if (deferAddUser != other.deferAddUser) return false
        if (hideFacebookLogin != other.hideFacebookLogin) return false
        if (hideAppleLogin != other.hideAppleLogin) return false
        if (hideGoogleLogin != other.hideGoogleLogin) return false
        if (hideHomeScreen != other.hideHomeScreen) return false
        if (videoTab != other.videoTab) return false
        if (syncCreditCardWithProfile != other.syncCreditCardWithProfile) return false
        if (enableMetrics != other.enableMetrics) return false
        if (whatsHotLabel != other.whatsHotLabel) return false
        if (enableAchievements != other.enableAchievements) return false
        if (enableInviteAFriend != other.enableInviteAFriend) return false

        return true
    }

    /**
     * Folds the fields in equals order with the usual multiply-by-31 scheme, mapping each Boolean
     * to 1 or 0; for example ownerId 5 with showSignedInVisitsOnly true gives 31 * 5 + 1 = 156
     * after the first step. Int overflow simply wraps, which is harmless for a hash.
     */
    override fun hashCode(): Int {
        var result = ownerId
        result = 31 * result + (if (showSignedInVisitsOnly) 1 else 0)
        result = 31 * result + (if (showVisitClassCount) 1 else 0)
        result = 31 * result + (if (deferAddUser) 1 else 0)
        result = 31 * result + (if (hideFacebookLogin) 1 else 0)
        result = 31 * result + (if (hideAppleLogin) 1 else 0)
        result = 31 * result + (if (hideGoogleLogin) 1 else 0)
        result = 31 * result + (if (hideHomeScreen) 1 else 0)
        result = 31 * result + videoTab.hashCode()
        result = 31 * result + (if (syncCreditCardWithProfile) 1 else 0)
        result = 31 * result + (if (enableMetrics) 1 else 0)
        result = 31 * result + whatsHotLabel.hashCode()
        result = 31 * result + (if (enableAchievements) 1 else 0)
        result = 31 * result + (if (enableInviteAFriend) 1 else 0)
        return result
    }

    /**
     * Lists every property by name in declaration order, for logging and debugging.
     */
    override fun toString(): String {
        return "WapGlobalSettingsEntity(" +
                "ownerId=$ownerId, " +
                "showSignedInVisitsOnly=$showSignedInVisitsOnly, " +
                "showVisitClassCount=$showVisitClassCount, " +
                "deferAddUser=$deferAddUser, " +
                "hideFacebookLogin=$hideFacebookLogin, " +
                "hideAppleLogin=$hideAppleLogin, " +
                "hideGoogleLogin=$hideGoogleLogin, " +
                "hideHomeScreen=$hideHomeScreen, " +
                "videoTab=$videoTab, " +
                "syncCreditCardWithProfile=$syncCreditCardWithProfile, " +
                "enableMetrics=$enableMetrics, " +
                "whatsHotLabel=$whatsHotLabel, " +
                "enableAchievements=$enableAchievements, " +
                "enableInviteAFriend=$enableInviteAFriend" +
                ")"
    }
}
