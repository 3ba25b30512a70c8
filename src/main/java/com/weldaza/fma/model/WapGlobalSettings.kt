/*
 * Holds app-wide feature flags and labels parsed from JSON by Gson, with each @SerializedName
 * mapping a snake_case key to a property. Every property is nullable, so a key missing from the
 * JSON leaves that field null. The companion holds string constants for videoTab and
 * whatsHotLabel, plus a fully populated DEFAULT instance.
 */
package com.weldaza.fma.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Implements Serializable, and every property is a Boolean or String, both of which are
 * serializable themselves.
 */
data class WapGlobalSettings(
    @SerializedName("show_signedin_visits_only")
    val showSignedInVisitsOnly: Boolean?,
    @SerializedName("show_visit_class_count")
    val showVisitClassCount: Boolean?,
    @SerializedName("defer_add_user")
    val deferAddUser: Boolean?,
    @SerializedName("hide_facebook_login")
    val hideFacebookLogin: Boolean?,
    @SerializedName("hide_apple_login")
    val hideAppleLogin: Boolean?,
    @SerializedName("hide_google_login")
    val hideGoogleLogin: Boolean?,
    @SerializedName("hide_home_screen")
    val hideHomeScreen: Boolean?,
    @SerializedName("video_tab")
    val videoTab: String?,
    @SerializedName("sync_credit_card_with_profile")
    val syncCreditCardWithProfile: Boolean?,
    @SerializedName("enable_metrics")
    val enableMetrics: Boolean?,
    @SerializedName("whats_hot_label")
    val whatsHotLabel: String?,
    @SerializedName("enable_achievements_feature")
    val enableAchievements: Boolean?,
    @SerializedName("enable_invite_a_friend")
    val enableInviteAFriend: Boolean?
) : Serializable {

    companion object {
        /**
         * videoTab is free text rather than a flag. DEFAULT writes the disabled value as a
         * literal, so changing this string means changing DEFAULT too.
         */
        val VIDEO_TAB_DISABLED_VALUE = "disabled"
        val VIDEO_TAB_ALL_VALUE = "all"
        /**
         * DEFAULT reuses this constant for its whatsHotLabel.
         */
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
