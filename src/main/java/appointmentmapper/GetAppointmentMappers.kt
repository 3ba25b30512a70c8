/*
 * Turns a booked appointment from the REST response into the domain visit, copying the fields
 * across one to one.
 */
package appointmentmapper

import com.mindbodyonline.domain.AppointmentTypeVisit
import com.mindbodyonline.domain.apiModels.RestAppointment

/** Maps the connect answer for a booked appointment to its visit. */
object GetAppointmentMappers {
    fun toAppointment(response: RestAppointment): AppointmentTypeVisit = with(response) {
        // The id is converted to a Long. A missing time range leaves both the start and the end
        // null rather than failing.
        AppointmentTypeVisit(
            id = id.toLong(),
            siteId = siteId,
            appointmentTypeId = appointmentTypeId,
            appointmentTypeName = appointmentTypeName,
            programId = programId,
            staffId = staffId,
            staffFirstName = staffFirstName,
            staffLastName = staffLastName,
            locationId = locationId,
            locationName = locationName,
            startDateTime = timeRange?.startTime,
            endDateTime = timeRange?.endTime,
            status = status,
            lateCancelDateTime = lateCancelDateTime,
        )
    }
}
