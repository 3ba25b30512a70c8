/*
 * Maps the app's ClassEntity into four other forms: a pick-a-spot ClassConfiguration, an
 * Enrollment or FavoriteClass for the older ClassTypeObject model, a ClassListItem for lists, and
 * a copy whose bookability state is recomputed from a payment status. ClassStartTime is handled as
 * exactly two cases: a TBD start that has only a date, and a start date-time paired with an end.
 * Each date-dependent mapper branches on those two cases. None of these functions changes the
 * receiver.
 */
package app.mapper3

import app.dateformat.formatIsoDate
import app.formatter.format
import app.listitem.ClassListItem
import app.model.BookingStatus
import app.model.ClassEntity
import app.model.ClassStartTime
import app.model.LivestreamInfo
import app.model.StaffAssignment
import com.weldaza.fma.core.data.remote.model.Status
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import com.weldaza.fma.feature.profile.presentation.mapper.toStaff
import com.mindbodyonline.domain.ClassTypeObject
import com.mindbodyonline.domain.Enrollment
import com.mindbodyonline.domain.FavoriteClass
import com.mindbodyonline.domain.Location
import com.mindbodyonline.pickaspot.domain.ClassId
import com.mindbodyonline.pickaspot.domain.ClassLocation
import com.mindbodyonline.pickaspot.domain.LocationId
import com.mindbodyonline.pickaspot.domain.SiteId
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The ids are turned into strings and wrapped in pick-a-spot value types. The location is passed
 * as the second positional argument and pairs the site location id with the site id. The waitlist
 * and read-only flags come straight from the caller.
 */
fun ClassEntity.toClassConfiguration(canWaitlist: Boolean, readOnly: Boolean): ClassConfiguration =
    ClassConfiguration(
        classId = ClassId(classId.toString()),
        ClassLocation(
            locationId = LocationId(location.siteLocationId.toString()),
            siteId = SiteId(location.siteId.toString()),
        ),
        waitlistAvailable = canWaitlist,
        readOnly = readOnly,
    )

/**
 * isEnrollment picks Enrollment over FavoriteClass. The shared fields are then filled on that new
 * object, and the same object is returned. Each id is converted with toInt.
 */
fun ClassEntity.toClassTypeObject(isEnrollment: Boolean): ClassTypeObject =
    (if (isEnrollment) Enrollment() else FavoriteClass()).also { obj ->
        obj.id = classId.toInt()
        obj.programId = programId.toInt()
        obj.classTypeId = classTypeId.toInt()
        obj.classDescriptionId = classDescriptionId.toInt()
        obj.name = name
        // A TBD class keeps only a month/day/year date, with two-digit month and day, and clears
        // both times. A timed class also gets ISO local times in its own zone, so a nine o'clock
        // start becomes "09:00:00".
        when (dateTime) {
            is ClassStartTime.TbdStart -> {
                obj.dateString = dateTime.startDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
                obj.startTimeString = null
                obj.endTimeString = null
            }
            is ClassStartTime.StartDateTime -> {
                obj.dateString = dateTime.startDateTime.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
                obj.startTimeString = dateTime.startDateTime.format(DateTimeFormatter.ISO_LOCAL_TIME)
                obj.endTimeString = dateTime.endDateTime.format(DateTimeFormatter.ISO_LOCAL_TIME)
            }
        }
        // Named and Substitute instructors both set staff and differ only in the substitute flag.
        // Any other assignment leaves staff and substitute as the new object already has them.
        when (instructor) {
            is StaffAssignment.Named -> {
                obj.staff = instructor.staff.toStaff()
                obj.substitute = false
            }
            is StaffAssignment.Substitute -> {
                obj.staff = instructor.staff.toStaff()
                obj.substitute = true
            }
            else -> {}
        }
        // The location carries only the studio name and the time zone id.
        obj.location = Location().also {
            it.studioName = location.siteName
            it.timezoneId = location.timeZoneId.id
        }
        obj.status = Status(0, "")
        obj.originalBookabilityStatusId = originalBookabilityStatusId
        // contentFormats becomes a one-element array that holds contentFormat's string form.
        obj.contentFormats = listOf(contentFormat.toString()).toTypedArray()
    }

/**
 * Each entity is mapped in order with the same first name, so an empty list gives an empty list.
 */
fun List<ClassEntity>.toClassListItems(userFirstName: String?) =
    map { classEntity -> classEntity.toClassListItem(userFirstName) }

fun ClassEntity.toClassListItem(userFirstName: String?): ClassListItem {
    // A TBD class starts at midnight UTC of its date. The end is then set equal to the start, so
    // both epoch-millisecond values match and the item has zero length.
    val startDateTime = when (dateTime) {
        is ClassStartTime.TbdStart -> dateTime.startDate.atStartOfDay(ZoneOffset.UTC)
        is ClassStartTime.StartDateTime -> dateTime.startDateTime
    }
    val endUtc = when (dateTime) {
        is ClassStartTime.TbdStart -> startDateTime
        is ClassStartTime.StartDateTime -> dateTime.endDateTime
    }
    // Only LivestreamLorrenor content yields a URL. Other formats, or a null URL, give an empty
    // string.
    val livestreamUrl = (contentFormat as? LivestreamInfo.LivestreamLorrenor)?.livestreamUrl.orEmpty()

    // A first name X turns "Yoga" into "Yoga - X", and a null name leaves the class name alone.
    // The timeRange field is filled with the formatted location address.
    return ClassListItem(
        name = name + (userFirstName?.let { " - $it" } ?: ""),
        livestreamUrl = livestreamUrl,
        timeRange = location.address.format(),
        tbd = dateTime is ClassStartTime.TbdStart,
        startUtcTime = startDateTime.toInstant().toEpochMilli(),
        endUtcTime = endUtc.toInstant().toEpochMilli(),
        localStartDateIsoString = formatIsoDate(startDateTime),
    )
}

/**
 * Updates the ClassEntity's bookability state depending on the
 * ClassPaymentStatusType that is passed in.
 */
fun ClassEntity.withPaymentStatus(classPaymentStatus: ClassPaymentStatusType): ClassEntity {
    // Only the PossibleCrossRegionalBookable and Cancelled states change. Every other state
    // returns this same instance, and changed states return a copy.
    return when (val bookabilityState = this.bookabilityState) {
        is BookingStatus.PossibleCrossRegionalBookable -> {
            // HAS_PAYMENT_METHOD, FREE and UNPAID give Bookable, and REQUIRES_PAYMENT gives
            // BookablePaymentRequired. Any other status gives NotBookable. Every branch keeps the
            // remaining spaces, so 5 spaces becomes Bookable(5).
            val newState = when (classPaymentStatus) {
                ClassPaymentStatusType.HAS_PAYMENT_METHOD,
                ClassPaymentStatusType.FREE,
                ClassPaymentStatusType.UNPAID,
                -> BookingStatus.Bookable(bookabilityState.remainingSpaces)
                ClassPaymentStatusType.REQUIRES_PAYMENT -> BookingStatus.BookablePaymentRequired(
                    bookabilityState.remainingSpaces,
                )
                else -> BookingStatus.NotBookable(bookabilityState.remainingSpaces)
            }
            copy(bookabilityState = newState)
        }
        BookingStatus.Cancelled -> {
            // Cancelled holds no space count, so the same three statuses give Pending and
            // REQUIRES_PAYMENT gives Unknown. Any other status gives NotBookable with zero spaces.
            val newState = when (classPaymentStatus) {
                ClassPaymentStatusType.HAS_PAYMENT_METHOD,
                ClassPaymentStatusType.FREE,
                ClassPaymentStatusType.UNPAID,
                -> BookingStatus.Pending
                ClassPaymentStatusType.REQUIRES_PAYMENT -> BookingStatus.Unknown
                else -> BookingStatus.NotBookable(0)
            }
            copy(bookabilityState = newState)
        }
        else -> this
    }
}
