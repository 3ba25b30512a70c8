package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.model.BookingState
import app.repository.GymRepository
import appointmentbooking.AppointmentRequest
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation

/**
 * Books an appointment at the chosen studio location for the selected family member, or for the signed-in member
 * ("me") when none is selected; a booking clears the cached home data that shows the member's next visit.
 */
class BookAppointment(
    private val appointmentRepository: AppointmentRepository,
    private val getSelectedLocation: GetSelectedLocation,
    private val homeModuleRepo: GymRepository,
    private val getRelatedUserId: GetRelatedUserId,
) {

    /**
     * With no related user selected, the id is "me". Only a home booking that ends Booked clears
     * the cached home data; any other state leaves it.
     */
    suspend fun execute(param: AppointmentRequest): BookingState {
        // The site id always comes from the selected location. Its location id is used only when
        // param.locationId does not parse as an int. For example "42" stays "42", but "" or "abc"
        // gives the selected location's id.
        val location = getSelectedLocation.fetchSelectedLocation()
        return appointmentRepository.bookAppointment(
            sessionTypeId = param.sessionTypeId,
            staffId = param.staffId,
            startTime = param.minDate,
            endTime = param.maxDate,
            notes = param.notes,
            userId = getRelatedUserId.getUserId() ?: "me",
            locationId = param.locationId.toIntOrNull()?.toString() ?: location.locationId.toString(),
            siteId = location.siteId.toString()
        ).also { state ->
            if (state is BookingState.Booked) homeModuleRepo.clearGyms()
        }
    }
}
