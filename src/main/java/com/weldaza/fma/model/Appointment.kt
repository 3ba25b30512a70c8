package com.weldaza.fma.model

import com.weldaza.fma.core.domain.SubscriberClientId
import java.io.Serializable

/** A booked appointment: its times (ISO strings as the API sends them), program, session type, staff, location and client. */
data class Appointment(
    val id: Long,
    val startDateTime: String?,
    val endDateTime: String?,
    val program: Program?,
    val sessionType: SessionType?,
    val staff: Staff?,
    val location: Location?,
    val client: SubscriberClientId?,
) : Serializable
