/*
 * Fetches bookable time ranges for the currently selected site and location. It checks the stored
 * ids, builds a Location from them and forwards the caller's session type, date range and staff
 * ids to the appointment repository.
 */
package com.weldaza.fma.feature.book.appointment.domain.interactor

import booking.GetStaffBookableTimeRangesParam
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.model.Location
import app.model.UseCase
import app.schedule.BookableTimesResult

class GetBookableTimes(
    private val appointmentRepository: AppointmentRepository,
    private val getSelectedLocation: GetSelectedLocation
) : UseCase<GetStaffBookableTimeRangesParam, BookableTimesResult> {

    override suspend fun invoke(param: GetStaffBookableTimeRangesParam?): BookableTimesResult {
        // A null param throws IllegalArgumentException instead of returning an Error result.
        requireNotNull(param) { "Missing param" }
        val wapLocation = getSelectedLocation.fetchSelectedLocation()

        // A zero site or location id returns an Error without calling the repository. locationId
        // is compared after toInt(), so only its converted Int value counts.
        if (wapLocation.siteId == 0L || wapLocation.locationId.toInt() == 0) {
            return BookableTimesResult.Error("Site and/or location id can not be 0")
        }

        val siteId = wapLocation.siteId.toString()
        val location = Location().apply {
            id = wapLocation.locationId.toInt()
            name = wapLocation.locationName
        }

        // Null staffIds become an empty array, so the repository never receives null for staff.
        return appointmentRepository.getStaffBookableTimeRanges(
            siteId = siteId,
            location = location,
            sessionType = param.sessionType,
            startDateTime = param.startDateTime,
            endDateTime = param.endDateTime,
            staffId = param.staffIds.orEmpty().toTypedArray()
        )
    }
}
