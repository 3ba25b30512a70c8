/*
 * Builds one VisitEntity from one REST visit. The location's time zone id is resolved first, and
 * that zone is used both to convert the start and end instants and as the location's zone. The
 * program type string becomes the enum that later picks appointment or class details. Staff, start
 * time and booking details each become one case of a sealed type.
 */
package app.mapper2

import app.model.AddressEntity
import app.model.AppointmentDetailsEntity
import app.model.BookingDetails
import app.model.ClassInfo
import app.model.ClassStartTime
import app.model.LocationEntity
import app.model.Selection
import app.model.StaffAssignment
import app.model.StaffEntity
import app.model.VisitEntity
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.data.remote.model.Visit
import com.weldaza.fma.feature.profile.presentation.VisitEvent
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId

/** Maps the REST API's visits to the app's [VisitEntity]; a visit offers no review until its reviews are read. */
object VisitMapper {

    fun toDomain(visit: Visit): VisitEntity = with(visit) {
        // ZoneId.of throws for an id it does not know, which fails the whole mapping.
        val zone = ZoneId.of(location.timeZoneId)
        // This shadows the visit's programType string inside the with block, so the APPOINTMENT
        // check below compares the enum. valueOf throws IllegalArgumentException for a name that
        // is not in the enum.
        val programType = ProgramType.valueOf(programType)
        VisitEntity(
            programType = programType,
            name = name,
            description = description.orEmpty(),
            siteVisitId = id,
            dateTime = if (startDateTime != null && endDateTime != null) {
                // The instants stay the same moments, shown in the location's zone: 10:00+00:00 at
                // a UTC-5 zone becomes 05:00.
                ClassStartTime.StartDateTime(
                    OffsetDateTime.parse(startDateTime).atZoneSameInstant(zone),
                    OffsetDateTime.parse(endDateTime).atZoneSameInstant(zone),
                )
            } else {
                // Used when either end of the time is missing; only the date is kept.
                ClassStartTime.TbdStart(LocalDate.parse(startDate))
            },
            location = with(location) {
                LocationEntity(
                    siteId = siteId,
                    siteLocationId = siteLocationId,
                    masterLocationId = masterLocationId,
                    siteName = siteName,
                    address = AddressEntity(country, address, stateProvince, city, postalCode),
                    locationName = locationName,
                    phoneNumber = phoneNumber,
                    timeZoneId = zone,
                )
            },
            staffState = staff?.let {
                val entity = StaffEntity(it.id, "${it.firstName} ${it.lastName}", it.firstName, it.lastName)
                // The substitute flag picks the case; a visit with no staff gets NoPreference.
                if (substitute) StaffAssignment.Substitute(entity) else StaffAssignment.Named(entity)
            } ?: StaffAssignment.NoPreference,
            maskStaff = maskStaff,
            details = if (programType == ProgramType.APPOINTMENT) {
                // A missing type id becomes 0, missing notes become empty, and nothing is selected
                // yet.
                BookingDetails.Appointment(
                    AppointmentDetailsEntity(appointmentTypeId ?: 0, id, Selection.NoneSelected, notes.orEmpty())
                )
            } else {
                BookingDetails.Class(ClassInfo(classId ?: 0L, name))
            },
            ratingState = VisitEvent.VisitCancelled,
        )
    }
}
