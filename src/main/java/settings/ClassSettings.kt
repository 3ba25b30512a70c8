package settings

/** A location's settings as the class screens read them. */
data class ClassSettings(
    /** Whether a class shows the spots left in it. */
    val spaceInClassAvailable: Boolean = false,
    /** Whether a substitute instructor's name is shown in red. */
    val showSubstitutesInRed: Boolean = false,
)
