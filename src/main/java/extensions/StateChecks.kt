/*
 * Reports whether a visit's class booking holds a WaitlistItem.Waitlist, throwing
 * IllegalStateException when details is null or not BookingDetails.Class.
 */
package extensions

import app.model.BookingDetails
import app.model.VisitEntity
import app.model.WaitlistItem

internal val VisitEntity.hasPaidPlan: Boolean
    get() {
        val bookingDetails = details as? BookingDetails.Class ?: throw IllegalStateException()
        return bookingDetails.classDetails.waitlistItem is WaitlistItem.Waitlist
    }
