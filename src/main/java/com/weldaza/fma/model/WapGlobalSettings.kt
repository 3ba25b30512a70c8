package com.weldaza.fma.model

import java.io.Serializable
import rd.c_2

data class WapGlobalSettings(
    @c_2("show_signedin_visits_only")
    val showSignedInVisitsOnly: Boolean?,
    @c_2("show_visit_class_count")
    val showVisitClassCount: Boolean?,
    @c_2("defer_add_user")
    val deferAddUser: Boolean?,
    @c_2("hide_facebook_login")
    val hideFacebookLogin: Boolean?,
    @c_2("hide_apple_login")
    val hideAppleLogin: Boolean?,
    @c_2("hide_google_login")
    val hideGoogleLogin: Boolean?,
    @c_2("hide_home_screen")
    val hideHomeScreen: Boolean?,
    @c_2("video_tab")
    val videoTab: String?,
    @c_2("sync_credit_card_with_profile")
    val syncCreditCardWithProfile: Boolean?,
    @c_2("enable_metrics")
    val enableMetrics: Boolean?,
    @c_2("whats_hot_label")
    val whatsHotLabel: String?,
    @c_2("enable_achievements_feature")
    val enableAchievements: Boolean?,
    @c_2("enable_invite_a_friend")
    val enableInviteAFriend: Boolean?
) : Serializable {

    companion object {
        val VIDEO_TAB_DISABLED_VALUE = "disabled"
        val VIDEO_TAB_ALL_VALUE = "all"
        val WHATS_HOT_LABEL_VALUE = "label-updates"

        // Fallback settings: every feature flag off, home screen hidden, video tab disabled
        val DEFAULT : WapGlobalSettings = WapGlobalSettings(
                showSignedInVisitsOnly = false,
                showVisitClassCount = false,
                deferAddUser = false,
                hideFacebookLogin = false,
                hideAppleLogin = false,
                hideGoogleLogin = false,
                hideHomeScreen = true,
                videoTab = "disabled",
                syncCreditCardWithProfile = false,
                enableMetrics = false,
                whatsHotLabel = WHATS_HOT_LABEL_VALUE,
                enableAchievements = false,
                enableInviteAFriend = false
        );
    }
}
