// Stand-in for the maker's domain models (com.mindbodyonline.domain), not served by Maven Central.
package com.mindbodyonline.domain

import java.io.Serializable

/** The kind of program a class, appointment or pass belongs to. */
enum class ProgramType { CLASS, APPOINTMENT, ENROLLMENT, OTHER }

/** An appointment type as offered for booking. */
class AppointmentTypeVisit

/** One scheduled session of an enrollment (course, workshop). */
class EnrollmentSchedule

/** The times at which an appointment can be booked. */
class AppointmentBookableTimes

/** A user profile as the Connect API returns it. */
class RemoteConnectUserProfile

/** The form of an OAuth refresh-token request. */
data class RefreshTokenModel(
    val scope: String,
    val grant_type: String,
    val refresh_token: String,
)

/** A class or enrollment as shown on a schedule; passed between screens as a navigation argument. */
class ClassTypeObject : Serializable
