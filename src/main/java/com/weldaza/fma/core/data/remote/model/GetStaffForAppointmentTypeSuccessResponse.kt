package com.weldaza.fma.core.data.remote.model

/** The staff who give an appointment type at a location, from the Connect API. */
data class GetStaffForAppointmentTypeSuccessResponse(
    val staff: List<ConnectStaffModel>?,
)
