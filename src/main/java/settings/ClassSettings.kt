package settings

/** A location's settings as the class screens read them. */
data class ClassSettings(
    /** Whether a class shows the spots left in it. */
    val spaceInClassAvailable: Boolean = false,
    /** Whether a substitute instructor's name is shown in red. */
    val showSubstitutesInRed: Boolean = false,
    /** Whether a class shows how long it lasts. */
    val displaysClassDuration: Boolean = false,
    /** Whether a class shows its room. */
    val displaysClassRoom: Boolean = false,
    /** Whether classes are booked in the app (an unbooked class can't be added to the calendar then). */
    val displaysClassInClassCalendar: Boolean = false,
    /** Whether enrollments are booked in the app (an unbooked enrollment class can't be added to the calendar then). */
    val displaysEnrollmentClassInClassCalendar: Boolean = false,
)
