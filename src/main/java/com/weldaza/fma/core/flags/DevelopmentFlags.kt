package com.weldaza.fma.core.flags

import com.weldaza.fma.core.flags.FlagManager.FirebaseFlag
import com.weldaza.fma.core.flags.FlagManager.FirebaseFlag.FirebaseFlagEvaluator

/**
 * Development flags are used to control access to features. They are evaluated through Firebase Remote Config.
 */
enum class DevelopmentFlags(
    override val flagKey: String,
    val analyticsName: String,
    private val debugDefaultValue: Boolean = true,
    override val releaseDefaultValue: Boolean = false
) : FirebaseFlag {

    /**
     * Flag controlling consumer-side support for "empty" class states.
     */
    EMPTY_CLASS_STATES(
        "android_enable_empty_class_states",
        "isEmptyClassStatesEnabled",
        releaseDefaultValue = true
    ),

    /**
     * Flag controlling consumer-side support for v3 of the bookable times api.
     */
    APPOINTMENT_BOOKABLE_TIMES_LIST_V3(
        "android_enable_v3_appointment_times_list",
        "isAppointmentTimesListV3Enabled",
        releaseDefaultValue = true
    ),

    /**
     * Flag controlling consumer-side support for UI mechanism to display booking success state
     */
    BOOKING_SUCCESS_BOTTOM_SHEET(
        "android_enable_success_bottom_sheet",
        "isSuccessBottomSheetEnabled",
        releaseDefaultValue = true
    ),

    /**
     * Flag controlling consumer-side support for the restricted invite a friend feature.
     */
    INVITE_A_FRIEND_RESTRICTED(
        "android_enable_invite_a_friend_restricted",
        "isInviteAFriendRestrictedEnabled",
        releaseDefaultValue = true
    ),

    /**
     * Flag controlling consumer-side support for iDEAL payment method as recurring option.
     */
    IDEAL_CONTRACTS(
        "android_enable_recurring_iDEAL_payment_method",
        "isIdealContractsEnabled",
        releaseDefaultValue = true
    ),

    /**
     * Flag controlling consumer-side support for UI mechanism to exit class details after booking state
     */
    EXIT_CLASS_DETAILS_POST_BOOKING(
        "android_enable_exit_class_details_post_booking",
        "isExitClassDetailsPostBookingEnabled",
        releaseDefaultValue = true
    ),

    /**
     * Flag controlling consumer-side support for Bancontact payment method.
     */
    BANCONTACT(
        "android_enable_bancontact_payment_method", "isBancontactEnabled", releaseDefaultValue = true
    ),

    /**
     * Flag controlling consumer-side support for Klarna payment method.
     */
    KLARNA("android_enable_klarna_payment_method", "isKlarnaEnabled", releaseDefaultValue = true),

    /**
     * Flag controlling consumer-side support for Google Pay payment method.
     */
    GOOGLEPAY("android_enable_googlepay_payment_method", "isGooglePayEnabled"),

    /**
     * Flag controlling consumer-side support for LaunchDarkly framework.
     */
    LAUNCH_DARKLY(
        "android_enable_launch_darkly", "isLaunchDarklyEnabled", releaseDefaultValue = true
    ),

    /**
     * Flag controlling consumer-side support for Bancontact as a recurring payment option.
     */
    BANCONTACT_CONTRACTS(
        "android_enable_recurring_bancontact_payment_method",
        "isBancontactContractsEnabled",
        releaseDefaultValue = true
    ),

    /**
     * Flag controlling consumer-side support for Google Pay as a recurring payment option.
     */
    GOOGLEPAY_CONTRACTS(
        "android_enable_recurring_googlepay_payment_method",
        "isGooglePayContractsEnabled"
    ),

    /**
     * Flag controlling consumer-side support for DeepLinks, V1.
     */
    DEEP_LINKS_V1(
        "android_enable_deep_links_v1", "isDeepLinksV1Enabled", releaseDefaultValue = true
    ),

    /**
     * Flag controlling consumer-side support for DeepLinks, V2.
     */
    DEEP_LINKS_V2(
        "android_enabled_deep_links_v2", "isDeepLinksV2Enabled", releaseDefaultValue = true
    ),

    /**
     * Flag controlling ability for waitlist consent enablement and certain UI elements.
     */
    WAITLIST_CONSENT(
        "android_enable_waitlist_consent", "isWaitlistConsentEnabled", releaseDefaultValue = true
    ),

    /**
     * Flag controlling consumer-side support for link shortening.
     */
    LINK_SHORTENING(
        "android_enable_link_shortening", "isLinkShorteningEnabled", releaseDefaultValue = true
    ),

    /**
     * Flag controlling consumer-side support for the discount bug fix.
     */
    DISCOUNT_BUGFIX(
        "android_enable_discount_bug_fix", "isDiscountBugFixEnabled", releaseDefaultValue = true
    ),

    /**
     * Flag controlling consumer-side support for Alipay payment method.
     */
    ALIPAY("android_enable_alipay_payment_method", "isAlipayEnabled", releaseDefaultValue = true),

    /**
     * Flag controlling consumer-side support for Twint payment method.
     */
    TWINT("android_enable_twint_payment_method", "isTwintEnabled", releaseDefaultValue = true),

    /**
     * Flag controlling consumer-side support for FPX payment method.
     */
    FPX("android_enable_fpx_payment_method", "isFpxEnabled", releaseDefaultValue = true),

    /**
     * Flag controlling consumer-side support for location gated check-in.
     */
    LOCATION_GATED_CONSUMER_CHECK_IN(
        "android_enable_location_gated_consumer_check_in",
        "isLocationGatedConsumerCheckInEnabled",
        releaseDefaultValue = true
    ),

    /**
     * Flag controlling the masking of staff selection for an appointment type.
     */
    MASK_STAFF_FOR_APPOINTMENT_TYPE(
        "android_enable_mask_staff_for_appointment_type",
        "isMaskStaffForAppointmentTypeEnabled",
        releaseDefaultValue = true
    ),

    /**
     * Flag controlling the use of the cart repository.
     */
    CART_REPOSITORY(
        "android_enable_cart_repository", "isCartRepositoryEnabled"
    ),

    /**
     * Flag controlling v2 of the book class list.
     */
    BOOK_CLASS_LIST_V2(
        "android_enable_book_class_list_v2", "isBookClassListV2Enabled", releaseDefaultValue = true
    ),

    /**
     * Flag controlling v2 of the enrollment class list.
     */
    BOOK_ENROLLMENT_CLASS_LIST_V2(
        "android_enable_enrollment_class_list_v2",
        "isBookEnrollmentClassListV2Enabled",
        releaseDefaultValue = true
    ),

    /**
     * Flag controlling the P0 features of the client milestones feature.
     */
    CLIENT_MILESTONES_P0(
        "android_enable_client_milestones_p0",
        "isClientMilestonesP0Enabled",
        releaseDefaultValue = true
    ),

    /**
     * Flag controlling the removal of the soap get active times call.
     */
    REMOVE_SOAP_GET_ACTIVE_TIMES(
        "android_remove_soap_get_active_times",
        "isRemoveSoapGetActiveTimesEnabled",
        releaseDefaultValue = true
    ),

    /**
     * Flag controlling the use of the *all* staff cache
     */
    USE_ALL_STAFF_CACHE(
        "android_enable_all_staff_cache",
        "isAllStaffCacheEnabled",
        releaseDefaultValue = true
    ),

    /**
     * Flag controlling push notification categories.
     */
    PUSH_NOTIFICATIONS_CATEGORIES(
        "android_enable_push_notifications_categories",
        "isPushNotificationsCategoriesEnabled"
    );

    /**
     * Read on every access, with no caching. Flags whose releaseDefaultValue is false (GOOGLEPAY,
     * GOOGLEPAY_CONTRACTS, CART_REPOSITORY, PUSH_NOTIFICATIONS_CATEGORIES) are never looked up in
     * Remote Config and always read false. For the others, a true remote value keeps the flag on.
     * A value that is held for the key but is not true turns it off. An absent key or an
     * unparseable value leaves it on.
     */
    val isEnabled: Boolean
        get() = with(FirebaseFlagEvaluator) { evaluate() }
}
