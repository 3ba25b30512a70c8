package appointmentmapper

import com.mindbodyonline.domain.AppointmentTypeVisit
import com.mindbodyonline.domain.apiModels.RestAppointment

/** Maps the connect answer for a booked appointment to its visit. */
object GetAppointmentMappers {
    fun toAppointment(response: RestAppointment): AppointmentTypeVisit = AppointmentTypeVisit()
}
