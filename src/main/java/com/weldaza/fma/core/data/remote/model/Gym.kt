package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** A studio location as the WAP API describes it. */
data class Gym(
    @SerializedName("id") val id: String? = null,
    @SerializedName("lorrenor_site_id") val lorrenorSiteID: String? = null,
    @SerializedName("studio") val studio: String? = null,
    @SerializedName("studio_id") val studioId: Int? = null,
    @SerializedName("location_id") val locationId: Int? = null,
    @SerializedName("company_name") val companyName: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("country_alpha2_code") val countryAlpha2Code: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("is_favorite") val isFavorite: Boolean = false
)
