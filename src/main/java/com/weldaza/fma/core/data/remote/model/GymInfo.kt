package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The WAP API's details of one studio location: its ids, contact, promo groups, settings and time zone. */
data class GymInfo(
    @SerializedName("id") val id: Int?,
    @SerializedName("site_id") val siteId: Long?,
    @SerializedName("location_id") val locationId: Int?,
    @SerializedName("contacts") val contacts: Contacts? = null,
    @SerializedName("fitmetrix_button_label") val fitmetrixButtonLabel: String? = null,
    @SerializedName("fitmetrix_url_template") val fitmetrixUrlTemplate: String? = null,
    @SerializedName("promos") val promos: List<PromoGroup>? = null,
    @SerializedName("settings") val settings: GymSettings? = null,
    @SerializedName("time_zone_id") val timeZoneId: String? = null,
)

/**
 * A location's check-in settings: how near the studio (in metres) a client must be to check in, how many minutes
 * before a booked class its check-in reminder rings, and whether GPS check-in is turned off; the order its store lists
 * packages in, and whether classes show the spots left in them. Then the location's settings as
 * `WapLocationSettingsEntity` holds them, each null when the API leaves it out.
 */
data class GymSettings(
    @SerializedName("self_check_in_radius") val selfCheckInRadius: Int?,
    @SerializedName("self_check_in_alarm_min") val selfCheckInAlarmMin: Int? = null,
    @SerializedName("disable_gps_sign_in") val disableGpsSignIn: Boolean? = null,
    @SerializedName("services_sort_order") val servicesSortOrder: String? = null,
    @SerializedName("space_in_class_available") val spaceInClassAvailable: Boolean? = null,
    @SerializedName("appointment_description_lines") val appointmentDescriptionLines: Int? = null,
    @SerializedName("appointments_days_ahead") val appointmentsDaysAhead: Int? = null,
    @SerializedName("enable_add_to_calendar") val enableAddToCalendar: Boolean? = null,
    @SerializedName("enable_appointment_booking") val enableAppointmentBooking: Boolean? = null,
    @SerializedName("enable_appointments") val enableAppointments: Boolean? = null,
    @SerializedName("enable_book_multiple") val enableBookMultiple: Boolean? = null,
    @SerializedName("enable_buy") val enableBuy: Boolean? = null,
    @SerializedName("enable_cc_payments") val enableCCPayments: Boolean? = null,
    @SerializedName("enable_class_booking") val enableClassBooking: Boolean? = null,
    @SerializedName("enable_class_reviews") val enableClassReviews: Boolean? = null,
    @SerializedName("enable_classes") val enableClasses: Boolean? = null,
    @SerializedName("enable_create_account") val enableCreateAccount: Boolean? = null,
    @SerializedName("enable_edit_profile") val enableEditProfile: Boolean? = null,
    @SerializedName("enable_enrollment_booking") val enableEnrollmentBooking: Boolean? = null,
    @SerializedName("enable_enrollments") val enableEnrollments: Boolean? = null,
    @SerializedName("enable_geo_fence") val enableGeoFence: Boolean? = null,
    @SerializedName("enable_membership_card") val enableMembershipCard: Boolean? = null,
    @SerializedName("enable_perkville") val enablePerkville: Boolean? = null,
    @SerializedName("enable_single_day_enrollments") val enableSingleDayEnrollments: Boolean? = null,
    @SerializedName("enable_subscriber_tabs_appointments") val enableSubscriberTabsAppointments: Boolean? = null,
    @SerializedName("enable_subscriber_tabs_classes") val enableSubscriberTabsClasses: Boolean? = null,
    @SerializedName("enable_subscriber_tabs_enrollments") val enableSubscriberTabsEnrollments: Boolean? = null,
    @SerializedName("enable_subscriber_tabs_management") val enableSubscriberTabsManagement: Boolean? = null,
    @SerializedName("enable_whats_hot") val enableWhatsHot: Boolean? = null,
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("feedback_email") val feedbackEmail: String? = null,
    @SerializedName("group_appointment_programs") val groupAppointmentPrograms: Boolean? = null,
    @SerializedName("mbo_tabs_deny_list") val mboTabsDenyList: List<Int>? = null,
    @SerializedName("service_categories_ids_filter") val serviceCategoriesIdsFilter: List<String>? = null,
    @SerializedName("show_appointment_length") val showAppointmentLength: Boolean? = null,
    @SerializedName("show_book_filter") val showBookFilter: Boolean? = null,
    @SerializedName("show_canceled_classes") val showCanceledClasses: Boolean? = null,
    @SerializedName("show_class_capacity") val showClassCapacity: Boolean? = null,
    @SerializedName("show_class_duration") val showClassDuration: Boolean? = null,
    @SerializedName("show_class_room_information") val showClassRoomInformation: Boolean? = null,
    @SerializedName("show_instructor_name") val showInstructorName: Boolean? = null,
    @SerializedName("show_map") val showMap: Boolean? = null,
    @SerializedName("show_membership_card_profile_info") val showMembershipCardProfileInfo: Boolean? = null,
    @SerializedName("show_user_photo") val showUserPhoto: Boolean? = null,
    @SerializedName("sort_appointments_by_date") val sortAppointmentsByDate: Boolean? = null,
    @SerializedName("barcode_type") val barcodeType: String? = null,
    @SerializedName("geo_fence_alarm_threshold_min") val geoFenceAlarmThresholdMin: Int? = null,
    @SerializedName("geo_fence_radius_meters") val geoFenceRadiusMeters: Int? = null,
    @SerializedName("autopay_first") val autopayFirst: Boolean? = null,
    @SerializedName("autopay_label") val autopayLabel: String? = null,
    @SerializedName("autopay_subheader") val autopaySubheader: String? = null,
    @SerializedName("non_autopay_label") val nonAutopayLabel: String? = null,
    @SerializedName("non_autopay_subheader") val nonAutopaySubheader: String? = null,
    @SerializedName("enable_messenger_ai") val enableMessengerAi: Boolean? = null,
    @SerializedName("messenger_ai_token") val messengerAiToken: String? = null,
)
