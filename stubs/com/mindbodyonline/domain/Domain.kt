// Stand-in for the maker's domain models (com.mindbodyonline.domain), not served by Maven Central.
package com.mindbodyonline.domain

import com.mindbodyonline.domain.apiModels.BookableTimeRange
import com.mindbodyonline.domain.apiModels.StaffAppointmentType
import com.google.gson.annotations.SerializedName
import com.weldaza.fma.model.Location
import java.io.Serializable

/** The kind of program a class, appointment or pass belongs to. */
enum class ProgramType {
    CLASS, APPOINTMENT, ENROLLMENT, OTHER;

    companion object {
        /** The program type named [value] (any case); [OTHER] for a name it doesn't know or none. */
        @Deprecated("Map the API's program type where it is read")
        fun fromString(value: String?): ProgramType = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: OTHER
    }
}

/** A member's booked appointment: its service, staff, location, times, status and the time from which a cancel is late. */
class AppointmentTypeVisit(
    val id: Long = 0,
    val siteId: Int? = null,
    val appointmentTypeId: Long? = null,
    val appointmentTypeName: String? = null,
    val programId: Long? = null,
    val staffId: Long? = null,
    val staffFirstName: String? = null,
    val staffLastName: String? = null,
    val locationId: Long? = null,
    val locationName: String? = null,
    val startDateTime: String? = null,
    val endDateTime: String? = null,
    val status: String? = null,
    val lateCancelDateTime: String? = null,
)

/** One scheduled session of an enrollment (course, workshop). */
class EnrollmentSchedule(val classInstanceId: String? = null, val active: Boolean = true)

/**
 * The times at which an appointment can be booked at [location]: each staff member's appointment types (by staff
 * id), their bookable time ranges (by staff id, then by day) and the times of day a session may start ("HH:mm:ss").
 */
class AppointmentBookableTimes(
    val location: Location?,
    val staffAppointmentTypes: Map<String, List<StaffAppointmentType>?>?,
    val bookableTimeRanges: Map<String, Map<String, List<BookableTimeRange>?>?>?,
    val activeTimes: List<String>?,
)

/** A user profile as the Connect API returns it (birthday as MM/dd/yyyy). */
class RemoteConnectUserProfile(
    val id: Long,
    val username: String?,
    @SerializedName("firstName") val firstname: String?,
    @SerializedName("lastName") val lastname: String?,
    val address: String?,
    val city: String?,
    val state: String?,
    val zip: String?,
    val gender: String?,
    val country: String?,
    @SerializedName("marketingOptIn") val isMarketingOptIn: Boolean?,
    val mobilePhone: String?,
    val profileImageUrl: String?,
    val corporationNames: List<String>?,
    val birthday: String?,
)

/** The form of an OAuth refresh-token request. */
data class RefreshTokenModel(
    val scope: String,
    val grant_type: String,
    val refresh_token: String,
)

/** A class or enrollment as shown on a schedule; passed between screens as a navigation argument. */
open class ClassTypeObject : Serializable {
    var id: Int = 0
    var programId: Int = 0
    var classTypeId: Int = 0
    var classDescriptionId: Int = 0
    var name: String? = null
    /** The day, "MM/dd/yyyy". */
    var dateString: String? = null
    /** The start and end times of day (ISO local time); null while the time is to be decided. */
    var startTimeString: String? = null
    var endTimeString: String? = null
    var staff: Staff? = null
    var substitute: Boolean = false
    var location: com.mindbodyonline.domain.Location? = null
    var status: com.weldaza.fma.core.data.remote.model.Status? = null
    var originalBookabilityStatusId: Int = 0
    var contentFormats: Array<String>? = null

    /** The class has a day but its time is still to be decided. */
    val isClassTimeTBD: Boolean get() = startTimeString == null

    /** The start in the location's time zone; the start of its day while the time is to be decided. */
    val startDateTime: java.time.ZonedDateTime? get() = atDay(startTimeString)

    /** The end in the location's time zone; the start of its day while the time is to be decided. */
    val endDateTime: java.time.ZonedDateTime? get() = atDay(endTimeString)

    private fun atDay(time: String?): java.time.ZonedDateTime? {
        val day = dateString ?: return null
        return java.time.LocalDate.parse(day, java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"))
            .atTime(time?.let { java.time.LocalTime.parse(it) } ?: java.time.LocalTime.MIDNIGHT)
            .atZone(location?.timezoneId?.let { java.time.ZoneId.of(it) } ?: java.time.ZoneId.systemDefault())
    }
    var capacity: Int = 0
}

/** A class as a [ClassTypeObject]. */
class FavoriteClass : ClassTypeObject()

/** An enrollment (course, workshop) as a [ClassTypeObject]. */
class Enrollment : ClassTypeObject()


/** A studio (site) the signed-in user belongs to, as the Connect API returns it: the link's id, the Connect user and his client there. */
class UserSite(
    val siteId: Long,
    val subscriberId: Long,
    val name: String?,
    val id: Long = 0,
    val userId: Long = 0,
    val clientId: Long = 0,
)

/** A start and end moment. */
class TimeRange {
    var start: java.util.Calendar? = null
    var end: java.util.Calendar? = null
}

/** Whether a booked visit can still be cancelled: freely, only late (within the studio's window), not at all, or already. */
enum class VisitCancelStatus { CANCELLABLE, CANCELLABLE_LATE, NON_CANCELLABLE, CANCELLED }
