/*
 * Room entity for one row of app-wide settings in the wap_global_settings table, keyed by a
 * caller-supplied integer id. Most columns are Boolean switches for features and sign-in options.
 * Two columns hold text: videoTab and whatsHotLabel. It extends CachedEntity like the other cached
 * rows.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "wap_global_settings"
)
data class CachedWapGlobalSettings(
    @ColumnInfo(name = "id") @PrimaryKey val id: Int,
    @ColumnInfo(name = "show_signed_in_visits_only") val showSignedInVisitsOnly: Boolean,
    @ColumnInfo(name = "show_visit_class_count") val showVisitClassCount: Boolean,
    @ColumnInfo(name = "defer_add_user") val deferAddUser: Boolean,
    @ColumnInfo(name = "hide_facebook_login") val hideFacebookLogin: Boolean,
    @ColumnInfo(name = "hide_apple_login") val hideAppleLogin: Boolean,
    @ColumnInfo(name = "hide_google_login") val hideGoogleLogin: Boolean,
    @ColumnInfo(name = "hide_home_screen") val hideHomeScreen: Boolean,
    @ColumnInfo(name = "video_tab") val videoTab: String,
    @ColumnInfo(name = "sync_credit_card_with_profile") val syncCreditCardWithProfile: Boolean,
    @ColumnInfo(name = "enable_metrics") val enableMetrics: Boolean,
    @ColumnInfo(name = "whats_hot_label") val whatsHotLabel: String,
    @ColumnInfo(name = "enable_achievements_feature") val enableAchievements: Boolean,
    @ColumnInfo(name = "enable_invite_a_friend") val enableInviteAFriend: Boolean,
) : CachedEntity() {
    /**
     * An empty companion object gives a receiver for companion extension functions, such as
     * mappers defined elsewhere.
     */
    companion object
}
