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
    /** Whether a class shows its instructor. */
    val displaysInstructorName: Boolean = false,
    /** How many minutes before its start a booked class can be checked in to from the app. */
    val checkInWindowMinutes: Int = 0,
    /** Who checks a booked member in. */
    val checkInType: CheckInType = CheckInType.StaffCheckIn,
    /** The label of the class's FitMetrix button (none without FitMetrix). */
    val fitmetrixEnablerText: String = "",
) {
    /**
     * Same as the constructor defaults: every flag false, a zero-minute check-in window, staff
     * check-in, and an empty label.
     */
    companion object {
        /** The settings of a location not read (yet): nothing shown, nothing booked. */
        fun empty(): ClassSettings = ClassSettings()
    }
}
