package settings

/** A location's settings as the class screens read them. */
data class ClassSettings(
    /** Whether a class shows the spots left in it. */
    val spaceInClassAvailable: Boolean = false,
)
