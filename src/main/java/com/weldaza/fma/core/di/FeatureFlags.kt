package com.weldaza.fma.core.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's remote feature switches, each read from Firebase Remote Config when asked.
 */
class FeatureFlags(private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()) {

    fun locationSelectionV2Enabled(): FeatureFlag = flag("android_enable_location_selection_v2")

    fun bookTabClassesV2Enabled(): FeatureFlag = flag("android_enable_v2_book_tab_classes")

    fun idealPaymentEnabled(): FeatureFlag = flag("android_enable_ideal_payment_method")

    fun frictionlessLoginEnabled(): FeatureFlag = flag("android_enable_frictionless_login")

    fun mixpanelEnabled(): FeatureFlag = flag("android_enable_mixpanel")

    fun paymentPostOptimizedEnabled(): FeatureFlag = flag("android_enable_payment_post_optimized")

    /**
     * Remote Config is read on each isActive call, not when the flag is made, so newly activated
     * values apply to existing flags. A key absent from the config reads as false.
     */
    private fun flag(key: String) = FeatureFlag(key) { remoteConfig.getValue(key).asBoolean() }

    /** One remote switch: [isActive] reads its current value. */
    class FeatureFlag(val key: String, private val value: () -> Boolean) {
        fun isActive(): Boolean = value()
    }
}
