/*
 * Builds a StaffEntity from two remote shapes, ConnectStaffModel and the legacy Staff, filling
 * absent text with empty strings. Each source lacks some of the flags, and those are fixed to
 * constants.
 */
package app.mapper2

import app.model.StaffEntity
import com.weldaza.fma.core.data.remote.model.ConnectStaffModel
import com.weldaza.fma.core.data.remote.model.Staff

/**
 * isAssistant is always false here, and the reservation and appointment flags come from
 * offersClasses and offersAppointments.
 */
internal fun ConnectStaffModel.toStaff(): StaffEntity {
    return StaffEntity(
        id = id,
        name = name ?: "",
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        email = email ?: "",
        imageUrl = imageUrl ?: "",
        gender = gender ?: "",
        bio = bio ?: "",
        sortOrder = sortOrder,
        isAssistant = false,
        isReservationStaff = offersClasses,
        isAppointmentStaff = offersAppointments
    )
}

/**
 * A null id throws IllegalStateException with no message. The name joins first and last name with
 * a space, so a missing part leaves a stray space, and a name with both parts missing is " ".
 * sortOrder is fixed at 0.
 */
internal fun Staff.toStaffFromLegacy(): StaffEntity {
    return StaffEntity(
        id = id ?: throw IllegalStateException(),
        name = "${firstName.orEmpty()} ${lastName.orEmpty()}",
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        email = email ?: "",
        imageUrl = imageUrl ?: "",
        bio = bio ?: "",
        gender = gender ?: "",
        sortOrder = 0,
        isAssistant = isAssistant ?: false,
        isReservationStaff = isReservationStaff ?: false,
        isAppointmentStaff = false
    )
}
