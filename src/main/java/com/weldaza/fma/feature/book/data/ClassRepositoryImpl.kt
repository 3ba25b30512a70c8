/*
 * Turns the Connect API's class instances into ClassEntity values and wraps the outcome in
 * ClassListState. getClasses calls AuthApiService and maps each result with toClassEntity.
 * toClassEntity fills defaults for missing fields and settles the time zone, the start form, the
 * instructor, the booking state and the content format. toBookingStatus maps the user's
 * bookability status id onto BookingStatus. cancelClass passes straight through to the API.
 */
package com.weldaza.fma.feature.book.data

import app.mapper2.toStaffFromLegacy
import app.model.AddressEntity
import app.model.BookingStatus
import app.model.ClassEntity
import app.model.ClassResource
import app.model.ClassStartTime
import app.model.LivestreamInfo
import app.model.LocationEntity
import app.model.StaffAssignment
import com.weldaza.fma.core.data.remote.model.Status
import auth.AuthApiService
import classes.ClassRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import retrofit2.HttpException
import ui.state.ClassListState

/** A site's class schedule from the Connect API; its errors become [ClassListState.Error] with the API's message. */
class ClassRepositoryImpl(
    private val authApiService: AuthApiService,
    private val gson: Gson,
) : ClassRepository {

    override suspend fun getClasses(
        siteId: String,
        locationId: Long?,
        customerId: String?,
        classTypeIds: List<Int>?,
        startDate: String,
        endDate: String,
        includeUnavailable: Boolean?,
    ): ClassListState = try {
        // Class type ids go out as one comma-joined string, e.g. [3, 8] as "3,8"; null stays null.
        ClassListState.Success(
            authApiService.getClasses(
                siteId, locationId, customerId, classTypeIds?.joinToString(","), startDate, endDate, includeUnavailable
            ).map { it.toClassEntity() }
        )
    } catch (e: HttpException) {
        // A missing body, a non-JSON body or a missing "error" field makes runCatching give null,
        // and the HTTP status message is used instead.
        val body = e.response()?.errorBody()?.string()
        val message = runCatching { gson.fromJson(body, JsonObject::class.java)["error"].asString }.getOrNull()
        ClassListState.Error(message ?: e.message())
    } catch (e: IOException) {
        // Only HttpException and IOException become Error; a failure while mapping, such as a
        // missing start, leaves getClasses by the exception.
        ClassListState.Error(e.message)
    }

    override suspend fun cancelClass(siteId: String, userId: String, visitId: String, waitlist: Boolean) =
        authApiService.cancelVisit(siteId, userId, visitId, waitlist)
}

internal fun ClassInstanceData.toClassEntity(): ClassEntity {
    // Times are placed in the location's zone, or the device's default zone when the location has
    // no zone id; ZoneId.of throws on an id it doesn't know.
    val zone = location?.timeZoneId?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
    // A class without a start throws IllegalStateException, which fails the whole list.
    val start = startDateTime ?: error("startDateTime is required")
    // Missing spaces count as zero, so a class without a bookability status then reads as Full(0).
    val remaining = remainingSpaces ?: 0
    return ClassEntity(
        classId = id,
        programId = programId ?: 0,
        classTypeId = classTypeId ?: 0,
        classDescriptionId = classDescriptionId ?: 0,
        name = name.orEmpty(),
        description = description.orEmpty(),
        capacity = maxCapacity ?: 0,
        location = LocationEntity(
            siteId = location?.siteId?.toInt() ?: 0,
            siteLocationId = location?.locationId?.toInt() ?: 0,
            masterLocationId = 0,
            siteName = location?.siteName.orEmpty(),
            address = AddressEntity("", "", "", "", ""),
            locationName = location?.locationName.orEmpty(),
            phoneNumber = "",
            timeZoneId = zone,
        ),
        // A bare date is a class whose start time is still to be decided
        dateTime = if (start.contains('T')) {
            // A missing end takes the start, giving a class that ends when it starts.
            ClassStartTime.StartDateTime(
                LocalDateTime.parse(start).atZone(zone),
                LocalDateTime.parse(endDateTime ?: start).atZone(zone),
            )
        } else {
            // Keeps only the date; no zone is applied to a TBD start.
            ClassStartTime.TbdStart(LocalDate.parse(start))
        },
        resource = resourceName?.let { ClassResource.ResourceInfo(it) } ?: ClassResource.Unassigned,
        instructor = when {
            // Substitute only when the flag is exactly true; null counts as the named instructor.
            staff == null -> StaffAssignment.NoPreference
            substitute == true -> StaffAssignment.Substitute(staff.toStaffFromLegacy())
            else -> StaffAssignment.Named(staff.toStaffFromLegacy())
        },
        bookabilityState = when {
            // Order matters: a cancelled class wins over any bookability status. A class without a
            // status falls back to its spaces, e.g. 5 remaining gives Bookable(5), while 0 or
            // fewer gives Full(0).
            isCanceled == true -> BookingStatus.Cancelled
            bookabilityStatus != null -> bookabilityStatus.toBookingStatus(this, remaining)
            remaining <= 0 -> BookingStatus.Full(0)
            else -> BookingStatus.Bookable(remaining)
        },
        originalBookabilityStatusId = bookabilityStatus?.id ?: 0,
        prerequisiteNotes = prerequisiteNotes.orEmpty(),
        contentFormat = when {
            // Null formats count as in person, and "InPerson" wins over any livestream format in
            // the same list. An empty list reaches LivestreamOther.
            contentFormats?.contains("InPerson") ?: true -> LivestreamInfo.LivestreamNone
            contentFormats.contains("Livestream:Lorrenor") ->
                LivestreamInfo.LivestreamLorrenor(livestreamUrl = livestreamMeetingLink.orEmpty())
            else -> LivestreamInfo.LivestreamOther(livestreamUrl = livestreamMeetingLink.orEmpty())
        },
    )
}

/** The user's standing towards the class [data] as the API's bookability status [Status.id] gives it. */
private fun Status.toBookingStatus(data: ClassInstanceData, remaining: Int): BookingStatus = when (id) {
    // Every mapped state carries the remaining spaces except the cancelled ones and Unknown.
    Status.BOOKABLE -> BookingStatus.Bookable(remaining)
    // These three all count as booked but not checked in; a missing visitId becomes 0.
    Status.BOOKED, Status.CANNOT_CANCEL, Status.LATE_CANCELABLE ->
        BookingStatus.Booked(data.visitId ?: 0, checkedIn = false, remainingSpaces = remaining)
    Status.SIGNED_IN -> BookingStatus.Booked(data.visitId ?: 0, checkedIn = true, remainingSpaces = remaining)
    Status.BOOKED_AT_THIS_TIME -> BookingStatus.BookedAtThisTime(remaining)
    Status.OUTSIDE_BOOKING_WINDOW -> BookingStatus.OutsideWindow(remaining)
    Status.ON_WAITLIST -> BookingStatus.Waitlisted(data.waitlistId ?: 0, data.waitlistPosition ?: 0, remaining)
    Status.OVERLAPPING_WAITLIST_RESTRICTION -> BookingStatus.OverlappingWaitlist(remaining)
    // Both payment statuses lead to the same bookable-with-payment state.
    Status.PAYMENT_REQUIRED, Status.PAY_WAITLIST -> BookingStatus.BookablePaymentRequired(remaining)
    Status.POSSIBLE_CROSS_REGION_PAYMENT -> BookingStatus.PossibleCrossRegionalBookable(remaining)
    Status.PREREQUISITES_NOT_MET -> BookingStatus.PrereqUnmet(remaining)
    // Waitlistable classes and possible cross-region waitlists show as Full here, with the real
    // remaining count rather than 0.
    Status.ONLINE_CAPACITY_FULL, Status.CLASS_FULL, Status.WAITLISTABLE, Status.POSSIBLE_CROSS_REGION_WAITLIST ->
        BookingStatus.Full(remaining)
    // A late cancel reads as Cancelled, the same as a cancelled class.
    Status.LATE_CANCELLED -> BookingStatus.Cancelled
    Status.UNAVAILABLE, Status.NO_ONLINE_BOOKING -> BookingStatus.NotBookable(remaining)
    else -> BookingStatus.Unknown
}
