package com.weldaza.fma.core.flags

import com.weldaza.fma.core.flags.FlagManager.LaunchDarklyFlag
import com.weldaza.fma.core.flags.FlagManager.LaunchDarklyFlag.LaunchDarklyFlagEvaluator

/**
 * Product flags are used to control access to production features. They are evaluated through LaunchDarkly.
 */
enum class ProductFlags(
    override val flagKey: String,
    val analyticsName: String,
    private val debugDefaultValue: Boolean = true,
    override val releaseDefaultValue: Boolean = false
) : LaunchDarklyFlag {

    /**
     * Flag controlling the P0 features of the client milestones feature.
     */
    CLIENT_MILESTONES_P0(
        "enable_client_milestones_p0", "isClientMilestonesProductFlagEnabled", releaseDefaultValue = true
    ),

    /**
     * Flag controlling the custom web link push notification feature.
     */
    CUSTOM_WEB_LINK_PUSH_NOTIFICATIONS(
        "enable_custom_web_link_push_notifications",
        "isCustomWebLinkPushNotificationsEnabled",
        releaseDefaultValue = true
    );

    /**
     * Evaluates whether the flag is enabled.
     *
     * @return Boolean representing the state of the flag.
     */
    val isEnabled: Boolean
        get() = with(LaunchDarklyFlagEvaluator) { this@ProductFlags.evaluate() }
}
