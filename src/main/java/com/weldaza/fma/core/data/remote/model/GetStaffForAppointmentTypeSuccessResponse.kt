package com.weldaza.fma.core.data.remote.model

/** A body of the REST API; the app reads none of its fields yet. */
class GetStaffForAppointmentTypeSuccessResponse
