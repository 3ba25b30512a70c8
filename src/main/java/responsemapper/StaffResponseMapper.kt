/*
 * Maps a staff-for-appointment-type answer to staff entities; a null staff list gives an empty
 * list.
 */
package responsemapper

import app.mapper2.toStaff
import app.model.StaffEntity
import com.weldaza.fma.core.data.remote.model.GetStaffForAppointmentTypeSuccessResponse

object StaffResponseMapper {
    fun toStaffList(response: GetStaffForAppointmentTypeSuccessResponse): List<StaffEntity> =
        response.staff.orEmpty().map { it.toStaff() }
}
