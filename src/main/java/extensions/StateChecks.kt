package extensions

import app.model.BookingDetails
import app.model.VisitEntity
import app.model.WaitlistItem

internal val VisitEntity.hasPaidPlan: Boolean
    get() {
        val bookingDetails = details as? BookingDetails.ClassBooking ?: throw IllegalStateException()
        return bookingDetails.classInfo.waitlistItem() is WaitlistItem.Waitlist
    }
