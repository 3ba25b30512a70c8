package app.model

import com.weldaza.fma.feature.home.presentation.viewmodel.PromoGroup2

/**
 * model for the home screen data
 */
sealed class VisitEntity2 {
    /**
     * @param visitId id of the visit
     * @param enrollmentStatus enrollment status for the class
     * @param cancellabilityStatus cancellability status for the enrolled class
     * @param scheduleInstance the class of the visit
     */
    data class NextClassVisitEntity(
        val visitId: Long,
        val enrollmentStatus: WaitlistState,
        val cancellabilityStatus: Visibility,
        val scheduleInstance: HomeClassEntity
    ) : VisitEntity2()

    /**
     * @param visitId id of the visit
     * @param review review of the visit, may be null
     * @param scheduleInstance the class of the visit
     */
    data class LastClassVisitEntity(
        val visitId: Long,
        val review: VisitReviewEntity?,
        val scheduleInstance: HomeClassEntity
    ) : VisitEntity2()

    /**
     * Visit for Appointments
     * @param visitId id of the visit
     * @param enrollmentStatus enrollment status for the appointment
     * @param cancellabilityStatus cancellability status for the appointment
     * @param scheduleInstance the appointment of the visit
     */
    data class NextAppointmentVisitEntity(
        val visitId: Long,
        val enrollmentStatus: Progress,
        val cancellabilityStatus: Visibility,
        val scheduleInstance: HomeAppointmentEntity
    ) : VisitEntity2()

    /**
     * @param visitId id of the visit
     * @param review review of the visit, may be null
     * @param scheduleInstance the appointment of the visit
     */
    data class LastAppointmentVisitEntity(
        val visitId: Long,
        val review: VisitReviewEntity?,
        val scheduleInstance: HomeAppointmentEntity
    ) : VisitEntity2()

    /**
     * Represents message to be displayed on home screen
     *  @param title = message title
     * @param body = message body
     */
    data class WelcomeMessageEntity(val title: String, val body: String) : VisitEntity2()

    /**
     * Represents the data required to display whats hot section on home screen
     *  @param promoGroups = promo groups to display
     */
    data class WhatsHotEntity(val promoGroups: List<PromoGroup2>) : VisitEntity2()

    /**
     * Represents new videos to watch data required to display New Videos section
     * @param videos = List of  videoModuleEntity(s)
     */
    data class NewVideosEntity(val videos: List<VideoModuleEntity>) : VisitEntity2()

    /**
     * Represents the upcoming classes data required to display the classes section
     * @param hasMoreClasses whether more classes are available
     * @param classes = list of classes
     */
    data class UpcomingClassesEntity(
        val hasMoreClasses: Boolean,
        val classes: List<HomeClassEntity>
    ) : VisitEntity2()

    /**
     * No next appointment to show
     */
    object NoNextAppointmentEntity : VisitEntity2()

    /**
     * No upcoming class to show
     */
    object NoUpcomingClassEntity : VisitEntity2()

    /**
     * Empty state
     */
    object EmptyVisitEntity : VisitEntity2()
}
