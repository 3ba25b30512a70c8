/*
 * Gives each home-screen module kind its own subclass of one sealed type, so a when over a module
 * can cover every kind without an else branch.
 */
package app.model

/** A module of the home screen as the home-modules API describes it, read into the domain's types. */
sealed class HomeModuleState {
    data class WelcomeMessageState(val title: String, val message: String) : HomeModuleState()

    /**
     * Next-visit modules pair the visit id and its visibility with the class or appointment shown.
     */
    data class NextClassVisitState(
        val visitId: Long,
        val waitlistState: WaitlistState,
        val visibility: Visibility,
        val classInstance: HomeClassEntity,
    ) : HomeModuleState()

    data class NextAppointmentState(
        val visitId: Long,
        val progress: Progress,
        val visibility: Visibility,
        val appointment: HomeAppointmentEntity,
    ) : HomeModuleState()

    data class UpcomingClassesState(val hasMoreClasses: Boolean, val classes: List<HomeClassEntity>) : HomeModuleState()

    /**
     * Last-visit modules carry a nullable review, so the module exists whether or not a review is
     * attached.
     */
    data class LastClassVisitState(
        val visitId: Long,
        val review: VisitReviewEntity?,
        val classInstance: HomeClassEntity,
    ) : HomeModuleState()

    data class LastAppointmentVisitState(
        val visitId: Long,
        val review: VisitReviewEntity?,
        val appointment: HomeAppointmentEntity,
    ) : HomeModuleState()

    data class NewVideosState(val videos: List<VideoModuleEntity>) : HomeModuleState()

    /**
     * These objects stand for modules with nothing to show, so they hold no fields.
     */
    object NoNextAppointment : HomeModuleState()

    object NoUpcomingClass : HomeModuleState()
}
