package com.weldaza.fma.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable
import java.util.Date

/** A client's visit to a class or appointment, as the XML API returns it. */
@Parcelize
data class Visit(
    var id: Long? = null,
    var classID: Int? = null,
    var appointmentID: Int? = null,
    var startDateTime: Date? = null,
    var endDateTime: Date? = null,
    var name: String? = null,
    var lateCancelled: Boolean? = null,
    var webSignup: Boolean? = null,
    var signedIn: Boolean? = null,
    var makeUp: Boolean? = null,
    var client: Client? = null,
    var location: Location? = null,
    var staff: Staff? = null,
    var confirmed: Boolean? = null
) : Serializable, Parcelable {

    /** An appointment the studio has booked (not only requested). */
    fun isConfirmed(): Boolean = confirmed == true

    /** A visit whose time is not set yet starts and ends at the same moment. */
    val isVisitTimeTBD: Boolean
        get() = startDateTime != null && startDateTime == endDateTime
}
