/*
 * Declares suspend lookups for appointment types, a staff profile and paged appointment staff; the
 * site id is a Long in the first call and a String in the others.
 */
package app.repository

import app.model.StaffEntity
import app.result.StaffResult

interface AppointmentRepository {

    suspend fun getAppointmentTypes(
        siteId: Long,
        locationId: Long,
        appointmentTypeId: Int
    ): StaffResult

    suspend fun getStaffProfile(
        staffId: Long,
        siteId: String,
        source: DataSource?
    ): StaffEntity

    suspend fun getAppointmentStaff(
        siteId: String,
        pageSize: Int,
        source: DataSource?

    ): StaffResult
}
