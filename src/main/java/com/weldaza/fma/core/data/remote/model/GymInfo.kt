package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The WAP API's details of one studio location. */
data class GymInfo(
    @SerializedName("id") val id: Int?,
    @SerializedName("site_id") val siteId: Long?,
    @SerializedName("location_id") val locationId: Int?,
    @SerializedName("promos") val promos: List<PromoGroup>? = null,
    @SerializedName("settings") val settings: GymInfoSettings? = null,
)

/** A location's check-in settings: how near the studio (in metres) a client must be to check in. */
data class GymInfoSettings(
    @SerializedName("self_check_in_radius") val selfCheckInRadius: Int?
)
