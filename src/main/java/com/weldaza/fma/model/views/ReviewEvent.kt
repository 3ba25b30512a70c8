package com.weldaza.fma.model.views

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.util.Date

/** A finished class or appointment that the user is asked to review (kept as JSON in an alarm's extras). */
data class ReviewEvent(
    val siteId: Int,
    val userId: IdentityUserId?,
    val eventId: Int,
    val eventName: String?,
    val eventDate: Date?,
    val type: ReviewEventType
) {
    /**
     * Tells whether eventId refers to a class or an appointment.
     */
    enum class ReviewEventType { CLASS, APPOINTMENT }
}
