/*
 * Turns each kind of remote home-screen module into the matching HomeModuleState for display. The
 * dispatcher toHomeState picks a converter for each kind, and each converter fills defaults for
 * optional text, lists and flags. Visit modules need a visitId and a scheduleInstance, and error
 * throws IllegalStateException when either is null, so one incomplete module fails the whole call
 * instead of giving a partial state. Status strings are matched exactly and case-sensitively, and
 * any other value falls to a default branch.
 */
package app.mapper3

import app.model.HomeModuleState
import app.model.Progress
import app.model.Visibility
import app.model.WaitlistState
import com.weldaza.fma.core.data.remote.model.HomeModuleData

fun HomeModuleData.toHomeState(): HomeModuleState = when (this) {
    is HomeModuleData.WelcomeMessage -> toWelcomeMessageState()
    is HomeModuleData.NextClassVisit -> toNextClassVisitState()
    is HomeModuleData.NextAppointmentVisit -> toNextAppointmentVisitState()
    is HomeModuleData.UpcomingClasses -> toUpcomingClassesState()
    is HomeModuleData.LastClassVisit -> toLastClassVisitState()
    is HomeModuleData.LastAppointmentVisit -> toLastAppointmentVisitState()
    is HomeModuleData.NewVideos -> toNewVideosState()
    is HomeModuleData.NoUpcomingVisit -> toNoUpcomingVisitState()
    // Unknown is matched as a single object by equality, not with an is check.
    HomeModuleData.Unknown -> HomeModuleData.Unknown.toUnknownState()
}

/**
 * A NoUpcomingVisit module always becomes the NoNextAppointment state and carries no data over.
 */
fun HomeModuleData.NoUpcomingVisit.toNoUpcomingVisitState(): HomeModuleState.NoNextAppointment =
    HomeModuleState.NoNextAppointment

/**
 * An Unknown module is shown as the NoUpcomingClass state instead of being dropped.
 */
fun HomeModuleData.Unknown.toUnknownState(): HomeModuleState.NoUpcomingClass =
    HomeModuleState.NoUpcomingClass

/**
 * A null title or body becomes an empty string.
 */
fun HomeModuleData.WelcomeMessage.toWelcomeMessageState(): HomeModuleState.WelcomeMessageState =
    HomeModuleState.WelcomeMessageState(
        title = title.orEmpty(),
        message = body.orEmpty()
    )

/**
 * A null video list becomes an empty list; each entry is converted with toVideo.
 */
fun HomeModuleData.NewVideos.toNewVideosState(): HomeModuleState.NewVideosState =
    HomeModuleState.NewVideosState(
        videos = videos?.map { it.toVideo() }.orEmpty()
    )

/**
 * enrollmentStatus "Confirmed" gives Progress.Pending and "Booked" gives Progress.Absent, while
 * null or any other text gives Progress.Idle; cancellabilityStatus "LateCancellable" gives
 * Visibility.Expanded, and null or unlisted text gives Visibility.Shown.
 */
fun HomeModuleData.NextAppointmentVisit.toNextAppointmentVisitState(): HomeModuleState.NextAppointmentState =
    HomeModuleState.NextAppointmentState(
        visitId = visitId ?: error("visitId is required"),
        progress = when (enrollmentStatus) {
            "Booked" -> Progress.Absent
            "Confirmed" -> Progress.Pending
            else -> Progress.Idle
        },
        visibility = when (cancellabilityStatus) {
            "EarlyCancellable" -> Visibility.Hidden
            "LateCancellable" -> Visibility.Expanded
            "NotCancellable" -> Visibility.Collapsed
            else -> Visibility.Shown
        },
        appointment = scheduleInstance?.toHomeAppointment() ?: error("scheduleInstance is required")
    )

/**
 * "Booked" gives Available, "SignedIn" gives Unavailable, and null or other text gives Pending;
 * visibility uses the same cancellability table as appointments.
 */
fun HomeModuleData.NextClassVisit.toNextClassVisitState(): HomeModuleState.NextClassVisitState =
    HomeModuleState.NextClassVisitState(
        visitId = visitId ?: error("visitId is required"),
        waitlistState = when (enrollmentStatus) {
            "Booked" -> WaitlistState.Available
            "SignedIn" -> WaitlistState.Unavailable
            "Waitlisted" -> {
                // Only the "Waitlisted" branch reads waitlisting, so a null value throws only for
                // waitlisted visits.
                val waitlisting = scheduleInstance?.waitlisting ?: error("waitlisting is required")
                // Passes on the waitlisting id and position.
                WaitlistState.Waitlisted(waitlisting.id, waitlisting.position)
            }

            else -> WaitlistState.Pending
        },
        visibility = when (cancellabilityStatus) {
            "EarlyCancellable" -> Visibility.Hidden
            "LateCancellable" -> Visibility.Expanded
            "NotCancellable" -> Visibility.Collapsed
            else -> Visibility.Shown
        },
        classInstance = scheduleInstance?.toClassInstance() ?: error("scheduleInstance is required")
    )

/**
 * A null hasMoreClasses reads as false and a null class list as empty, so neither null throws
 * here.
 */
fun HomeModuleData.UpcomingClasses.toUpcomingClassesState(): HomeModuleState.UpcomingClassesState =
    HomeModuleState.UpcomingClassesState(
        hasMoreClasses = hasMoreClasses ?: false,
        classes = classes?.map { it.toClassInstance() }.orEmpty()
    )

/**
 * The review is optional and stays null when absent, unlike visitId and scheduleInstance, which
 * throw.
 */
fun HomeModuleData.LastAppointmentVisit.toLastAppointmentVisitState(): HomeModuleState.LastAppointmentVisitState =
    HomeModuleState.LastAppointmentVisitState(
        visitId = visitId ?: error("visitId is required"),
        review = review?.toVisitReview(),
        appointment = scheduleInstance?.toHomeAppointment() ?: error("scheduleInstance is required")
    )

/**
 * Follows the same rules as the appointment version, but the schedule instance becomes a class
 * instance.
 */
fun HomeModuleData.LastClassVisit.toLastClassVisitState(): HomeModuleState.LastClassVisitState =
    HomeModuleState.LastClassVisitState(
        visitId = visitId ?: error("visitId is required"),
        review = review?.toVisitReview(),
        classInstance = scheduleInstance?.toClassInstance() ?: error("scheduleInstance is required")
    )
