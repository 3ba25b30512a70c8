/*
 * Converts a REST appointment into the app's Appointment model. The id is converted with toLong.
 * Program, session type, staff and location are built from default constructors and get only their
 * id. Nullable ids and times stay null, and the client is parsed from clientId with fromString.
 */
package app.mapper3

import com.weldaza.fma.core.domain.SubscriberClientId.Companion.fromString
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.Program
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import com.mindbodyonline.domain.apiModels.RestAppointment

fun RestAppointment.toAppointment() = Appointment(
    id = id.toLong(),
    startDateTime = timeRange?.startTime,
    endDateTime = timeRange?.endTime,
    program = Program().also { it.id = programId?.toInt() },
    sessionType = SessionType().also { it.id = appointmentTypeId?.toInt() },
    staff = Staff().also { it.id = staffId?.toLong() },
    location = Location(siteId = locationId?.toInt()),
    client = clientId?.run { fromString() },
)
