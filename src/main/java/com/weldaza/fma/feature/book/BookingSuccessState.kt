package com.weldaza.fma.feature.book

import app.model.ClassEntity
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassData
import java.time.ZoneId

/**
 * What the booking-success sheet shows: the result of the booking, whether the calendar step is already
 * taken care of (no "add to calendar" button then) and whether the booking may be shared with a friend.
 */
data class BookingSuccessState(
    val booked: Boolean = false,
    val hasAddToCalendar: Boolean = false,
    val isShareable: Boolean = false,
    val dialogResult: DialogResult? = null,
)

/** The outcome of a booking, as the booking-success sheet tells it. */
sealed class DialogResult {
    /** One booking went through. */
    sealed class Success : DialogResult()

    /**
     * The name may be left null.
     */
    data class ClassBooked(val classEntity: ClassEntity, val name: String? = null) : Success()

    /**
     * The name may be left null here too.
     */
    data class AppointmentBooked(val appointment: Appointment, val name: String? = null) : Success()

    /** Several classes booked at once; some of them may have failed. */
    data class BookingSummary(val classes: ArrayList<ClassData>, val zoneId: ZoneId) : DialogResult()
}
