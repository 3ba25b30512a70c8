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
    val notes: String? = null,
) : Serializable {

    /** An appointment not booked yet (no id): the one a member asks for, e.g. to pay for it first. */
    class Builder {
        var sessionType: SessionType? = null
        var staff: Staff? = null
        var startDateTimeString: String? = null
        var notes: String? = null
        var location: Location? = null

        /**
         * An id of 0 marks the appointment as unbooked. End time, program and client stay null.
         */
        fun build(): Appointment = Appointment(0, startDateTimeString, null, null, sessionType, staff, location, null, notes)
    }
}
