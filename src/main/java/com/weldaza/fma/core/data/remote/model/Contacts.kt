package com.weldaza.fma.core.data.remote.model

/** A studio location's contact details as the settings carry them. */
data class Contacts(
    val contact: Contact?,
)

/**
 * How to reach a studio location: its [title], address lines, [comments], position, phone, mail and web, the opening
 * hours of each weekday, and further links; [siteId] and [locationId] name the location.
 */
data class Contact(
    val title: String?,
    val address: String?,
    val address2: String?,
    val comments: String?,
    val latitude: Double?,
    val longitude: Double?,
    val phone: String?,
    val email: String?,
    val website: String?,
    val monday: String?,
    val tuesday: String?,
    val wednesday: String?,
    val thursday: String?,
    val friday: String?,
    val saturday: String?,
    val sunday: String?,
    val extraLinks: List<ExtraLink>?,
    val siteId: String?,
    val locationId: String?,
)
