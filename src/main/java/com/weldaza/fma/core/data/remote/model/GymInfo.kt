package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The WAP API's details of one studio location. */
data class GymInfo(
    @SerializedName("id") val id: Int?,
    @SerializedName("site_id") val siteId: Long?,
    @SerializedName("location_id") val locationId: Int?,
    @SerializedName("fitmetrix_button_label") val fitmetrixButtonLabel: String? = null,
    @SerializedName("fitmetrix_url_template") val fitmetrixUrlTemplate: String? = null,
    @SerializedName("promos") val promos: List<PromoGroup>? = null,
    @SerializedName("settings") val settings: GymSettings? = null,
    @SerializedName("time_zone_id") val timeZoneId: String? = null,
)

/**
 * A location's check-in settings: how near the studio (in metres) a client must be to check in, how many minutes
 * before a booked class its check-in reminder rings, and whether GPS check-in is turned off; the order its store lists
 * packages in, and whether classes show the spots left in them.
 */
data class GymSettings(
    @SerializedName("self_check_in_radius") val selfCheckInRadius: Int?,
    @SerializedName("self_check_in_alarm_min") val selfCheckInAlarmMin: Int? = null,
    @SerializedName("disable_gps_sign_in") val disableGpsSignIn: Boolean? = null,
    @SerializedName("services_sort_order") val servicesSortOrder: String? = null,
    @SerializedName("space_in_class_available") val spaceInClassAvailable: Boolean? = null,
)
