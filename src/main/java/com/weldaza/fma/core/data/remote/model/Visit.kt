package com.weldaza.fma.core.data.remote.model

/**
 * A body of the REST API: one of a user's visits (a class, enrollment or appointment booking) at a studio location.
 * A visit whose time is not decided yet has no [startDateTime], only its [startDate].
 */
class Visit(
    val id: Long,
    val programType: String,
    val name: String,
    val description: String?,
    val startDateTime: String?,
    val endDateTime: String?,
    val startDate: String?,
    val classId: Long?,
    val appointmentTypeId: Int?,
    val notes: String?,
    val staff: VisitStaff?,
    val substitute: Boolean,
    val maskStaff: Boolean,
    val location: VisitLocation,
)

/** A body of the REST API: the staff member of a visit. */
class VisitStaff(val id: Long, val firstName: String, val lastName: String)

/** A body of the REST API: the studio location of a visit. */
class VisitLocation(
    val siteId: Int,
    val siteLocationId: Int,
    val masterLocationId: Long,
    val siteName: String,
    val locationName: String,
    val phoneNumber: String,
    val timeZoneId: String,
    val address: String,
    val city: String,
    val stateProvince: String,
    val postalCode: String,
    val country: String,
)
