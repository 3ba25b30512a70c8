package com.weldaza.fma.core.data.remote.model

/** A body of the REST API: a studio location, with its ids, names, phone and time zone id. */
class Location(
    val siteId: Int?,
    val siteLocationId: Int?,
    val masterLocationId: Long?,
    val siteName: String?,
    val locationName: String?,
    val phoneNumber: String?,
    val timeZoneId: String?,
)
