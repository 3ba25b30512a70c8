/*
 * Looks up staff for an appointment type within the currently selected location. The repository is
 * called only when that location has both a non-zero site id and a non-zero location id; otherwise
 * an invalid-input result is returned instead.
 */
package com.weldaza.fma.feature.staff.domain.interactor

import app.result.StaffResult
import app.model.UseCase
import app.repository.AppointmentRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation

class GetStaffForAppointmentType(
    private val staffRepository: AppointmentRepository,
    private val getSelectedLocation: GetSelectedLocation
) : UseCase<Int?, StaffResult> {
    override suspend fun invoke(param: Int?): StaffResult {
        // A null appointment type id is rejected by throwing before the location is even fetched.
        val id = param ?: throw IllegalArgumentException("Missing param")
        val location = getSelectedLocation.fetchSelectedLocation()

        // Both ids must be set: for example, siteId 5 with locationId 0 takes the else branch and
        // the repository is never called.
        return if (location.siteId != 0L && location.locationId != 0L) {
            staffRepository.getAppointmentTypes(
                siteId = location.siteId,
                locationId = location.locationId,
                appointmentTypeId = id
            )
        } else {
            StaffResult.InvalidInput(message = "GetStaffForAppointmentType invalid wap location")
        }
    }
}
